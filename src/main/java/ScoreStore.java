/*
 * Persists a five-entry high-score table in two RMS record stores, one for names and one for
 * scores, with rank n kept in record n. Every value is written with writeUTF, scores as decimal
 * text, and read back with readUTF. The constructor opens or creates both stores and seeds five
 * placeholder records in each when the name store is empty. This gives saveAll the record ids 1 to
 * 5 that its setRecord calls overwrite. Each method catches its exceptions and keeps whatever
 * values it had by then.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore
{
  private RecordStore nameStore, scoreStore = null;
  RecordEnumeration records = null;

  public ScoreStore()
  {

    try {
      this.nameStore = RecordStore.openRecordStore("Photo_Name_RMS", true);
      this.scoreStore = RecordStore.openRecordStore("Photo_Score_RMS", true);
      // The enumeration serves only to test whether the name store has records; an empty name
      // store seeds both stores.
      this.records = nameStore.enumerateRecords(null, null, true);
      if (!records.hasNextElement())
      {
        createDefaults();
      }
    }
    catch (Exception ex)
    {
    }
  }

  private void createDefaults()
  {
    try
    {
      // addRecord on a freshly created store numbers records from 1, so these five become ids 1 to
      // 5 in insertion order.
      for (int i = 0; i < 5; i++)
      {

        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream dous = new DataOutputStream(b);
        dous.writeUTF("AAA");
        byte[] data = b.toByteArray();
        this.nameStore.addRecord(data, 0, data.length);
        b.close();
        dous.flush();
      }

      for (int i = 0; i < 5; i++)
      {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream dous = new DataOutputStream(b);
        dous.writeUTF("0");
        byte[] data = b.toByteArray();
        this.scoreStore.addRecord(data, 0, data.length);
        b.close();
        dous.flush();
      }
    }
    catch (Exception ex)
    {
    }
  }

  public int[] getScores()
  {
    int[] scores = new int[5];
    // If a read fails, the entries already parsed are kept and the rest stay 0.
    scores[0] = scores[1] = scores[2] = scores[3] = scores[4] = 0;

    try
    {
      for (int i = 0; i < 5; i++)
      {
        ByteArrayInputStream bis = new ByteArrayInputStream(this.scoreStore.
            getRecord(i + 1));
        DataInputStream dis = new DataInputStream(bis);

        scores[i] = Integer.parseInt(dis.readUTF());
      }
    }
    catch (Exception ex)
    {
    }

    return scores;
  }

  public String[] getNames()
  {
    // On a failed read, the remaining names stay null.
    String[] names = new String[5];

    try
    {
      for (int i = 0; i < 5; i++)
      {
        ByteArrayInputStream bis = new ByteArrayInputStream(this.nameStore.
            getRecord(i + 1));
        DataInputStream dis = new DataInputStream(bis);

        names[i] = dis.readUTF();
      }
    }
    catch (Exception ex)
    {
    }

    return names;
  }

  public void saveAll(int[] scores, String[] names)
  {
      try {
        for (int i = 0; i < 5; i++) {
          ByteArrayOutputStream b = new ByteArrayOutputStream();
          DataOutputStream dous = new DataOutputStream(b);
          dous.writeUTF(names[i]);
          byte[] data = b.toByteArray();
          // setRecord needs record i + 1 to exist already, which createDefaults provides for new
          // stores.
          this.nameStore.setRecord(i + 1, data, 0, data.length);
          b.close();
          dous.flush();
        }
        for (int i = 0; i < 5; i++) {
          ByteArrayOutputStream b = new ByteArrayOutputStream();
          DataOutputStream dous = new DataOutputStream(b);
          // Scores are stored as text, which is why getScores parses them back with
          // Integer.parseInt.
          dous.writeUTF(scores[i] + "");
          byte[] data = b.toByteArray();
          this.scoreStore.setRecord(i + 1, data, 0, data.length);
          b.close();
          dous.flush();
        }
      }
      catch (Exception e) {
      }
    }

    public void close()
    {
      try {
        this.nameStore.closeRecordStore();
        this.scoreStore.closeRecordStore();
      }
      catch (Exception ex) {
      }
    }
  }
