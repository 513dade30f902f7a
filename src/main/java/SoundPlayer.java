/*
 * Plays one of a fixed set of prefetched sound clips, chosen by index and loaded from resources.
 * playSound stops every player before starting the requested one, so this class starts only one
 * clip at a time. applyVolume copies volume to all of them.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {
    public boolean enabled = true;
    private Player[] players;
    public int volume = 100;

    public SoundPlayer(String[] paths, String[] types) {
        loadPlayers(paths, types);
    }

    private void loadPlayers(String[] paths, String[] types) {
        players = new Player[paths.length];
        // A clip that fails to load leaves null at its index and is logged, and later clips still
        // load.
        for (int i = 0; i < paths.length; i++) {
            try {
                InputStream is = (new Object()).getClass().getResourceAsStream(paths[i]);
                players[i] = Manager.createPlayer(is, types[i]);
                players[i].realize();
                // Realizing and prefetching now cuts the delay when start is called.
                players[i].prefetch();
            } catch (Exception e) {
                System.out.println(new StringBuffer("Exception:SoundPlayer:SoundPlayer(String[],String[]) : 'index' : ")
                    .append(i).append(" : ").append(e).toString());
            }
        }
        applyVolume();
    }

    public final void playSound(int index) {
        try {
            if (index >= 0 && index < players.length) {
                // A clip already playing is not restarted, and nothing starts while enabled is
                // false. A null player at a valid index throws, and the exception is logged.
                if (players[index].getState() != Player.STARTED && enabled) {
                    stopAll();
                    players[index].start();
                }
            } else {
                System.out.println(new StringBuffer("Exception:SoundPlayer:playSound(int) : 'index' : ")
                    .append(index).append(" : ").append("Sound Not Found").toString());
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception:SoundPlayer:playSound(int) : 'index' : ")
                .append(index).append(" : ").append(e).toString());
        }
    }

    public final void applyVolume() {
        try {
            // VolumeControl clamps the level to 0..100. An exception from any player ends the
            // loop, so later players keep their old level.
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    ((VolumeControl)players[i]
                        .getControl("VolumeControl"))
                        .setLevel(volume);
                }
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception:SoundPlayer:setAllVolumes(int) : ").append(e).toString());
        }
    }

    public final void stopAll() {
        try {
            // An exception from one player ends the loop, so later players are not stopped.
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    players[i].stop();
                }
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception:SoundPlayer:stopSounds() : ").append(e).toString());
        }
    }
}
