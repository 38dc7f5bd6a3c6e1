package org.ixvoro.stubserver;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the servers the app names and can't reach (s1..s5.stickers.example,
 * s1..s5.materials.example, api.giphy.com, ...): a small HTTP/1.0 file server on the loopback
 * interface that answers GET and POST for /some/path with the file root/some/path (the query and
 * the body don't choose the file), 404 when there is no such file. Every request is recorded
 * (method, path, query, body) so a test can check what the app sent.
 *
 * Pointing the app at it: where the code builds a server URL it reads the system property named
 * after the host, e.g. System.getProperty("s1.stickers.example", "http://s1.stickers.example"),
 * and uses its value as scheme + host instead. pointHost(host) sets that property to this server.
 * Without the property the code's own URL is used.
 */
public class StubServer {

    /**
     * One request as received.
     */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final File root;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private ServerSocket serverSocket;
    private Thread acceptThread;

    public StubServer(File root) {
        this.root = root;
    }

    /**
     * Starts serving on a free port.
     */
    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        acceptThread = new Thread(this::acceptLoop, "StubServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * "http://localhost:port".
     */
    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    /**
     * Makes the app's requests for host come here.
     */
    public void pointHost(String host) {
        System.setProperty(host, getBaseUrl());
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "StubServer-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = new BufferedOutputStream(s.getOutputStream())) {
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            int contentLength = 0;
            String header;
            while ((header = readLine(in)) != null && !header.isEmpty()) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    contentLength = Integer.parseInt(header.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[contentLength];
            int read = 0;
            while (read < contentLength) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q >= 0 ? target.substring(0, q) : target, "UTF-8");
            String query = q >= 0 ? target.substring(q + 1) : "";
            requests.add(new Request(method, path, query, new String(body, 0, read, StandardCharsets.UTF_8)));

            File file = new File(root, path);
            boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
            if (inside && file.isFile()) {
                byte[] content = Files.readAllBytes(file.toPath());
                out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + content.length
                        + "\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                if (!"HEAD".equals(method)) {
                    out.write(content);
                }
            } else {
                byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.0 404 Not Found\r\nContent-Length: " + msg.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(msg);
            }
            out.flush();
        } catch (IOException e) {
            // The client went away; nothing to answer.
        }
    }
}
