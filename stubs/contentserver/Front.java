// Part of the content service's stand-in: the loopback address the app talks to. The app's client
// sends some parameters as they are, unencoded (the reading-history marks are JSON objects in the
// query: mark={"doc001":1700000000}), which the service takes but the JDK's HTTP server refuses
// (it parses the request line as a java.net.URI: 400). The front takes each connection, writes
// such characters of its request line percent-encoded (the server's parameters decode them back),
// asks for the connection to close after its answer (so each carries one request, and the answer
// says so), and hands the request and its answer through to the HTTP server.
package contentserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Front {
    /** The characters of a request line that a URI does not take as they are. */
    private static final String UNSAFE = "{}|\\^`[]\"<> ";

    private final ServerSocket socket;
    private final InetSocketAddress server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private Front(ServerSocket socket, InetSocketAddress server) {
        this.socket = socket;
        this.server = server;
    }

    /** Starts the front on a free loopback port, handing each request to server. */
    static Front start(InetSocketAddress server) throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Front front = new Front(socket, server);
        front.pool.execute(front::accept);
        return front;
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
        pool.shutdownNow();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> handOn(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Hands one request (its head mended) to the server and the server's answer back. */
    private void handOn(Socket client) {
        try (Socket in = client; Socket out = new Socket(server.getAddress(), server.getPort())) {
            InputStream fromClient = in.getInputStream();
            // a head that doesn't come within 2 s (an https call's handshake never brings one) is dropped, as the
            // HTTP server behind drops it: else the app's call would hold one of its pool threads for 150 s
            in.setSoTimeout(2000);
            byte[] head = head(fromClient);
            in.setSoTimeout(0);
            if (head == null) {
                return;
            }
            OutputStream toServer = out.getOutputStream();
            toServer.write(mend(new String(head, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
            toServer.flush();
            // the body (if any) goes on as it comes, the answer comes back until the server closes,
            // telling the client that the connection closes with it
            pool.execute(() -> copy(fromClient, toServer));
            InputStream fromServer = out.getInputStream();
            byte[] answer = head(fromServer);
            if (answer == null) {
                return;
            }
            String answerHead = new String(answer, StandardCharsets.ISO_8859_1);
            in.getOutputStream().write((answerHead.substring(0, answerHead.length() - 2) + "Connection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            copy(fromServer, in.getOutputStream());
        } catch (IOException e) {
            // the client or the server went away: nothing to answer
        }
    }

    /** The request's head, up to and with its blank line; null when the client closes first. */
    private static byte[] head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; (b = in.read()) >= 0; ) {
            head.write(b);
            matched = b == (matched % 2 == 0 ? '\r' : '\n') ? matched + 1 : (b == '\r' ? 1 : 0);
            if (matched == 4) {
                return head.toByteArray();
            }
        }
        return null;
    }

    /** The head with its request line's unsafe characters encoded and the connection asked to close. */
    static String mend(String head) {
        int lineEnd = head.indexOf("\r\n");
        String line = head.substring(0, lineEnd);
        int from = line.indexOf(' ') + 1;
        int to = line.lastIndexOf(' ');
        StringBuilder mended = new StringBuilder(line.substring(0, from));
        for (char c : line.substring(from, to).toCharArray()) {
            if (UNSAFE.indexOf(c) >= 0 || c < 0x21 || c > 0x7e) {
                mended.append(String.format("%%%02X", (int) c & 0xff));
            } else {
                mended.append(c);
            }
        }
        mended.append(line.substring(to));
        for (String header : head.substring(lineEnd + 2).split("\r\n")) {
            if (!header.isEmpty() && !header.toLowerCase().startsWith("connection:")) {
                mended.append("\r\n").append(header);
            }
        }
        return mended.append("\r\nConnection: close\r\n\r\n").toString();
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed: the other ends with it
        }
    }
}
