/*
 * Runs the ticket server stub as a separate java process on the port in R.string.ticket_url, fills
 * AddTicketActivity's form and reads each outcome from the latest toast. The server writes one
 * line per received ticket to a temporary file that the test reads afterwards. Each test gets a
 * fresh file and server, and the server is stopped after the test.
 */
package com.ixsavo.alldevice.data;

import static com.ixsavo.alldevice.data.Screens.idle;
import static com.ixsavo.alldevice.data.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sheeran.universaltvremotefind.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The ticket form posting to the ticket server (stubs/ticket-server) on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {
    private Process server;
    private File tickets;

    @Before
    public void startServer() throws Exception {
        tickets = File.createTempFile("tickets", ".txt");
        // Only the unique path is kept; the server writes the file there.
        tickets.delete();
        int port = new URL(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.ticket_url)).getPort();
        // The JDK launcher runs a single source file directly, so the stub needs no separate
        // build.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ticket-server/TicketServer.java",
                String.valueOf(port), tickets.getPath()).inheritIO().start();
        // Tries to connect every 100 ms, up to 300 times or about 30 seconds, returning as soon as
        // the port accepts a connection.
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the ticket server did not start");
    }

    @After
    public void stopServer() throws Exception {
        server.destroy();
        // Waiting for the exit frees the port before the next test starts a server on it.
        server.waitFor();
    }

    static String send(AddTicketActivity form, String device, String model, String email) throws Exception {
        // Clearing old toasts lets the loop below wait for the toast from this send.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.ed_device)).setText(device);
        ((EditText) form.findViewById(R.id.ed_model)).setText(model);
        ((EditText) form.findViewById(R.id.ed_email)).setText(email);
        form.findViewById(R.id.btn_send).performClick();
        // The outcome may arrive later, so the loop sleeps and idles the main looper, for up to
        // 200 rounds of 50 ms, until a toast appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ticketsComeBackNumberedAndAnEmptyFieldSendsNothing() throws Exception {
        AddTicketActivity form = open(AddTicketActivity.class);
        // A model of a single space counts as empty, so nothing is sent and the numbering below
        // starts at 1.
        assertEquals("Please fill in every field", send(form, "TV", " ", "me@example.org"));
        assertEquals("Ticket 1 received", send(form, "TV", "Akai AK-100", "me@example.org"));
        assertEquals("Ticket 2 received", send(form, "AC", "Voltas 1.5", "you@example.org"));
        List<String> lines = Files.readAllLines(tickets.toPath());
        assertEquals(2, lines.size());
        // Each line holds the form fields encoded, with the model's space written as "+".
        assertTrue(lines.get(0), lines.get(0).contains("model=Akai+AK-100"));
        assertTrue(lines.get(1), lines.get(1).contains("device=AC"));

        stopServer();
        // With the server stopped, the same kind of send reports a failure instead of a ticket
        // number.
        assertEquals("The ticket could not be sent", send(form, "TV", "LG", "me@example.org"));
        form.findViewById(R.id.id_back).performClick();
        assertTrue(form.isFinishing());
    }
}
