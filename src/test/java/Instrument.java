import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.microemu.app.classloader.ClassPreprocessor;
import org.microemu.app.classloader.InstrumentationConfig;

/**
 * Build step for the tests (process-test-classes): rewrites the game's classes as MicroEmulator's
 * MIDlet class loader does when it runs the game, so that the tests, which load them with the system
 * class loader, see them behave as on the phone (resources read through the MIDlet's jar).
 */
public final class Instrument {
    public static void main(String[] args) throws Exception {
        File out = new File(args[1]);
        out.mkdirs();
        // Only the files directly in args[0] are read. args[1] receives the rewritten classes
        // under the same names.
        File[] classes = new File(args[0]).listFiles();
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].getName().endsWith(".class")) {
                InputStream in = new FileInputStream(classes[i]);
                byte[] code = ClassPreprocessor.instrument(in, new InstrumentationConfig());
                in.close();
                OutputStream os = new FileOutputStream(new File(out, classes[i].getName()));
                os.write(code);
                os.close();
            }
        }
    }
}
