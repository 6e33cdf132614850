/*
 * Stand-in for the ticket server that the ticket form posts to. It listens on 127.0.0.1, takes
 * the form-encoded ticket posted to /ticket, stores it (still form-encoded) as one line of a file and answers with the
 * ticket's number. Run: java stubs/ticket-server/TicketServer.java [port] [file]
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class TicketServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path file = Paths.get(args.length > 1 ? args[1] : "tickets.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ticket", exchange -> {
            int status = 405;
            String answer = "POST a ticket";
            if ("POST".equals(exchange.getRequestMethod())) {
                // kept form-encoded, so a ticket is always one line
                String line = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                synchronized (TicketServer.class) {
                    long number = (Files.exists(file) ? Files.readAllLines(file).size() : 0) + 1;
                    Files.write(file, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    status = 200;
                    answer = "Ticket " + number + " received";
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Ticket server on http://127.0.0.1:" + port + "/ticket, tickets in " + file.toAbsolutePath());
    }
}
