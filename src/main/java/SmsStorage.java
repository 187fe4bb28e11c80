/*
 * Opens the "WR_SMS" record store and restores a mode byte plus a sent flag and index for each
 * route parsed from the raw string. Errors while opening or reading are printed and otherwise
 * ignored, so the object keeps its defaults.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

public class SmsStorage
{

    public SmsStorage(String raw, int mode)
    {
        enabled = true;
        worker = null;
        routes = null;
        // Routes must be parsed before the store is read, because loadRecord fills one entry per
        // route.
        routes = ImageData.loadRoutes(raw);
        this.mode = (byte)mode;
        try
        {
            store = RecordStore.openRecordStore("WR_SMS", true);
            if(store != null && store.getNumRecords() > 0)
            {
                loadRecord();
            }
        }
        catch(Exception e)
        {
            System.out.println("SMS's load RMS error.");
        }
        // A negative constructor mode parses the routes, even if a stored mode was restored.
        if(mode < 0)
        {
            parseRoutes();
        }
    }

    private void parseRoutes()
    {
        loaded = true;
        // count becomes the number of comma-separated parts in the first route's text; a null
        // split leaves it at 0.
        String texts[] = StringUtils.split(routes[0].text, ",");
        if(texts != null)
        {
            count = texts.length;
        }
        texts = null;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    private void loadRecord()
    {
        byte data[] = null;
        try
        {
            // Record 1 layout: one mode byte, then a boolean and a byte for each route, in route
            // order. A shorter record throws and stops reading partway.
            data = store.getRecord(1);
            if(data != null)
            {
                ByteArrayInputStream input = new ByteArrayInputStream(data);
                if(input != null)
                {
                    DataInputStream din = new DataInputStream(input);
                    if(din != null)
                    {
                        mode = din.readByte();
                        for(byte i = 0; i < routes.length; i++)
                        {
                            routes[i].sent = din.readBoolean();
                            routes[i].index = din.readByte();
                        }

                    }
                    din.close();
                    din = null;
                }
                input.close();
                input = null;
                data = null;
            }
        }
        catch(Exception e)
        {
            System.out.println("SMS.load() error!");
        }
    }

    private int count;
    private byte mode;
    private RecordStore store;
    private boolean enabled;
    private boolean loaded;
    private Thread worker;
    private Route routes[];
}
