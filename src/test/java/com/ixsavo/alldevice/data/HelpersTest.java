/*
 * Exercises helpers in isolation under Robolectric: the Pronto hex conversion in Share, the
 * reading of code files from assets or external storage, TinyDB's round trip of the saved-remote
 * list, and Webservice.GET against a local HTTP server. Each test builds its own input, so none
 * depends on another test running first.
 */
package com.ixsavo.alldevice.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** Share, TinyDB and Webservice.GET used on their own. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The Robolectric application gives Share and TinyDB the assets and storage they read and
     * write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prontoGivesFrequencyAndCycles() {
        // The result is the carrier frequency followed by each burst word in decimal, each with a
        // trailing comma: 0156 gives 342, 00AB 171, 0015 21 and 05F0 1520, while the four leading
        // words yield only the frequency 38028.
        assertEquals("38028,342,171,21,1520,", Share.convertProntoHexStringToIntString("0000 006D 0002 0000 0156 00AB 0015 05F0"));
    }

    @Test
    public void codeFileIsReadFromAssetsUnlessExternalStorageHoldsIt() throws Exception {
        // With no copy on external storage, the name fonts1 is read from the assets under fonts/
        // and gives three entries, each an object keyed by its own position as a string.
        JSONArray ac = Share.getJSONObjectFromFile(context, "fonts1", "fonts/");
        assertEquals(3, ac.length());
        // Entry 0 holds timings already starting with 38000 while entry 1 holds Pronto hex, so
        // both forms can live in one file.
        assertTrue(ac.getJSONObject(0).getJSONObject("0").getString("Power Off").startsWith("38000,342,171,"));
        assertTrue(ac.getJSONObject(1).getJSONObject("1").getString("Cool Temp 30").startsWith("0000 006D 0022 0000 0156 00AB"));
        // the decrypted text is not left where other apps can read it
        assertFalse(new File(Environment.getExternalStorageDirectory(), "final/final.txt").exists());

        // a copy on external storage comes first
        File folder = new File(Environment.getExternalStorageDirectory(), "fonts");
        folder.mkdirs();
        // The external copy gets the content of a different asset, objects1, so a key found in it
        // shows which source was read.
        try (InputStream tv = context.getAssets().open("obj/objects1.txt")) {
            Files.write(new File(folder, "fonts1.txt").toPath(), tv.readAllBytes());
        }
        // Entry 2 having "menu" comes from the copied content, showing that the external file is
        // taken before the asset.
        assertTrue(Share.getJSONObjectFromFile(context, "fonts1.txt", "fonts/").getJSONObject(2).getJSONObject("2").has("menu"));

        // a name that leaves the folder is refused
        assertNull(Share.getJSONStringFromFile(context, "../obj/objects1.txt", "fonts/"));
        // A name found in neither place yields null rather than an exception.
        assertNull(Share.getJSONObjectFromFile(context, "missing.txt", "fonts/"));
    }

    @Test
    public void tinyDbKeepsTheSavedListInOrder() {
        // The list is written by one TinyDB and read back by a fresh one, so the checks cover what
        // was stored, not what one instance holds; order, index and remote id must all survive.
        ArrayList<SaveRemoteModel> list = new ArrayList<>();
        for (String name : new String[]{"LG 1", "Sony 2"}) {
            SaveRemoteModel model = new SaveRemoteModel();
            model.setCompany_name(name);
            model.setCatagory_name("tv");
            model.setIndex(list.size());
            model.setRemote_id("objects" + (list.size() + 1) + ".txt");
            list.add(model);
        }
        new TinyDB(context).putAdListObject(Share.key_save_remote, list);
        ArrayList<SaveRemoteModel> read = new TinyDB(context).getAdListObject_SaveModel(Share.key_save_remote);
        assertEquals(2, read.size());
        assertEquals("Sony 2", read.get(1).getCompany_name());
        assertEquals(1, read.get(1).getIndex());
        assertEquals("objects2.txt", read.get(1).getRemote_id());
    }

    @Test
    public void getReadsTheAnswerAndGivesEmptyWhenNothingAnswers() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back after start.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "line one\nline two".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            // GET joins the response's lines with no separator, so the two lines come back as
            // "line oneline two".
            assertEquals("line oneline two", Webservice.GET(new URL("http://127.0.0.1:" + port + "/codes")));
        } finally {
            server.stop(0);
        }
        // Once the server has stopped, the same URL gets no answer and GET returns an empty string
        // instead of throwing.
        assertEquals("", Webservice.GET(new URL("http://127.0.0.1:" + port + "/codes")));
    }
}
