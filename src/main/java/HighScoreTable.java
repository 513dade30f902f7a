/*
 * Keeps a five-entry score list, the best stage, a version number and the sound setting, and
 * stores them as one record in a named RMS record store. save writes every field with
 * DataOutputStream and load reads them back in the same order, so the two must change together.
 * insertScore edits the list and saves at once.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class HighScoreTable {

    public String[] names = new String[]{"TONY", "JULIE", "SAM", "SANDY", "ANNA"};
    public int[] scores = new int[]{0, 0, 0, 0, 0};
    public int bestStage;
    private int version;
    public boolean soundEnabled;
    private RecordStore recordStore;
    private String storeName;

    public HighScoreTable(String storeName) {
        this.storeName = storeName;
    }

 public final void save() {
  ByteArrayOutputStream byteOut = null;
  DataOutputStream dataOut = null;

  try {
   recordStore = RecordStore.openRecordStore(storeName, true);
   byteOut = new ByteArrayOutputStream();
   dataOut = new DataOutputStream(byteOut);

   // Record layout: bestStage, version, soundEnabled, then a UTF name and an int score for each
   // entry.
   dataOut.writeInt(bestStage);
   dataOut.writeInt(version);
   dataOut.writeBoolean(soundEnabled);

   int count = names.length;
   for (int i = 0; i < count; i++) {
    dataOut.writeUTF(names[i]);
    dataOut.writeInt(scores[i]);
   }

   // The first save adds the record, which gets ID 1; each later save overwrites record 1.
   if (recordStore.getNumRecords() <= 0) {
    recordStore.addRecord(byteOut.toByteArray(), 0, byteOut.size());
   } else {
    recordStore.setRecord(1, byteOut.toByteArray(), 0, byteOut.size());
   }
  } catch (Exception e) {
   System.out.println(new StringBuffer().append("Exception while closing record after writing ").append(e).toString());
  }

  try {
   if (recordStore.getNumRecords() != 0) {
    byteOut.close();
    dataOut.close();
   }
   recordStore.closeRecordStore();
  } catch (Exception e) {
   System.out.println(new StringBuffer().append("Exception while closing record after writing ").append(e).toString());
  }
 }

 public final void load() {
  ByteArrayInputStream byteIn = null;
  DataInputStream dataIn = null;
  try {
   recordStore = RecordStore.openRecordStore(storeName, true);
  } catch (RecordStoreNotFoundException e) {
   try {
    if (recordStore.getNumRecords() != 0) {
     byteIn.close();
     dataIn.close();
     System.gc();
    }
    recordStore.closeRecordStore();
   } catch (Exception ex) {
    System.out.println(new StringBuffer().append("Error in closing Rms while reading   ").append(ex).toString());
   }
   return;
  } catch (Exception ex) {
  }

  try {
   // An empty store resets names and scores to the defaults, while bestStage, version and
   // soundEnabled keep their current values.
   if (recordStore.getNumRecords() == 0) {
    names = new String[]{"TONY", "JULIE", "SAM", "SANDY", "ANNA"};
    scores = new int[]{0, 0, 0, 0, 0};
   } else {
    byte[] record = recordStore.getRecord(1);
    byteIn = new ByteArrayInputStream(record);
    dataIn = new DataInputStream(byteIn);
    bestStage = dataIn.readInt();
    version = dataIn.readInt();
    soundEnabled = dataIn.readBoolean();

    // The entry count comes from names.length, so the record must hold that many entries. An
    // exception partway through keeps the fields already read and leaves the rest unchanged.
    int count = names.length;
    for (int i = 0; i < count; i++) {
     names[i] = dataIn.readUTF();
     scores[i] = dataIn.readInt();
    }
   }
  } catch (Exception e) {
  }

  try {
   // The streams are only created when a record exists, so they are only closed then.
   if (recordStore.getNumRecords() != 0) {
    byteIn.close();
    dataIn.close();
    System.gc();
   }
   recordStore.closeRecordStore();
  } catch (Exception ex) {
   System.out.println(new StringBuffer().append("Error in closing Rms while reading   ").append(ex).toString());
  }
 }

    /**
     * Moves entries below rank down one place, dropping the last, then writes the new entry at
     * rank, which must be in 0..length-1. E.g. rank 1 of 5 copies slot 3 to 4, 2 to 3 and 1 to 2.
     */
    public final void insertScore(int rank, int score, String name) {
        int i = scores.length;
        while (--i > rank) {
            scores[i] = scores[i - 1];
            names[i] = names[i - 1];
        }
        scores[rank] = score;
        names[rank] = name;
        save();
    }
}
