// A simulated TV box (the device the remote controls): UDP 10101, answers scan, auth, TV-control and game-pad PDUs.
package tvbox;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Header (24 bytes, big-endian): AC CA, VER, VER2, FLAGS, TYPE (1 each), FUNC 2, RES 4, TOKEN 4, RES2 4, RES3 2,
 * LENGTH 2. Requests have TYPE 0; replies TYPE 1 with the bodies the app's PduParser reads. The app's parser has
 * no case for a game-pad reply (FUNC 4, TYPE 1, FLAGS 2), so game-pad requests get none.
 */
public class TvBox implements AutoCloseable {
    public static final int PORT = 10101;
    public static final String NAME = "TVBox";

    private final DatagramSocket socket;
    private final String snCode;
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private final Thread thread;
    private long token;

    /** snCode null: system property tvbox.sn, else 6 random digits. */
    public TvBox(int port, String snCode) throws IOException {
        if (snCode == null) snCode = System.getProperty("tvbox.sn");
        Random random = new Random();
        this.snCode = snCode != null ? snCode : String.format("%06d", random.nextInt(1000000));
        this.token = 1000 + random.nextInt(9000);
        socket = new DatagramSocket(new InetSocketAddress("0.0.0.0", port));
        System.out.println("TV box on udp 0.0.0.0:" + port + ", SN code " + this.snCode);
        thread = new Thread(this::run, "tvbox");
        thread.setDaemon(true);
        thread.start();
    }

    public static TvBox start(String snCode) throws IOException { return new TvBox(PORT, snCode); }

    public String getSnCode() { return snCode; }

    /** One line per request received, oldest first. */
    public List<String> getLines() { return lines; }

    /** The first line containing text, waiting up to millis for it; null if none came. */
    public String await(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            for (String l : lines) if (l.contains(text)) return l;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Override
    public void close() { socket.close(); }

    private void run() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                byte[] reply = handle(ByteBuffer.wrap(p.getData(), 0, p.getLength()));
                if (reply != null) socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) System.out.println("TV box: " + e);
            }
        }
    }

    private byte[] handle(ByteBuffer in) {
        if (in.remaining() < 24 || in.getShort() != (short) 0xACCA) {
            return log("UNKNOWN bytes=" + in.limit(), null);
        }
        in.get(); in.get();
        int flags = in.get() & 0xff, type = in.get() & 0xff, func = in.getShort() & 0xffff;
        in.getInt();
        long reqToken = in.getInt() & 0xffffffffL;
        in.position(24);
        String tok = " token=" + reqToken;
        if (type != 0) return log("UNKNOWN func=" + func + " type=" + type + " flags=" + flags + tok, null);
        if (func == 1) {
            int t = in.getShort(); String msg = string(in, in.getShort() & 0xffff);
            byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(8 + name.length);
            b.put(new byte[4]).putShort((short) socket.getLocalPort()).putShort((short) name.length).put(name);
            return log("SCAN type=" + t + " msg=" + msg + tok, reply(0, 1, reqToken, b));
        }
        if (func == 2) {
            String code = string(in, in.getShort() & 0xffff);
            boolean ok = code.equals(snCode);
            long t = ok ? ++token : 0;
            byte[] sn = (ok ? snCode : "-").getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(8 + sn.length);
            b.putShort((short) (ok ? 0 : 1)).putShort((short) sn.length).putInt((int) t).put(sn);
            return log("AUTH code=" + code + " result=" + (ok ? "0 newToken=" + t : "1") + tok, reply(0, 2, reqToken, b));
        }
        if (func == 4 && (flags == 1 || flags == 2) && in.remaining() >= 6) {
            int t = in.getShort() & 0xffff, status = in.getShort() & 0xffff, value = in.getShort() & 0xffff;
            String line = (flags == 1 ? "TV-CONTROL" : "GAME-PAD") + " value=" + value + " type=" + t + tok;
            if (flags == 2) return log(line, null);
            ByteBuffer b = ByteBuffer.allocate(6).putShort((short) t).putShort((short) status).putShort((short) value);
            return log(line, reply(1, 4, reqToken, b));
        }
        return log("UNKNOWN func=" + func + " type=" + type + " flags=" + flags + tok, null);
    }

    private static String string(ByteBuffer in, int len) {
        byte[] b = new byte[Math.min(len, in.remaining())];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Header TYPE 1 with the given FLAGS, FUNC and TOKEN, LENGTH = whole packet (as the app's NetServer sets it). */
    private static byte[] reply(int flags, int func, long token, ByteBuffer body) {
        ByteBuffer b = ByteBuffer.allocate(24 + body.capacity());
        b.putShort((short) 0xACCA).put((byte) 0).put((byte) 2).put((byte) flags).put((byte) 1).putShort((short) func)
                .putInt(0).putInt((int) token).putInt(0).putShort((short) 0).putShort((short) b.capacity())
                .put(body.array());
        return b.array();
    }

    private byte[] log(String line, byte[] reply) {
        lines.add(line);
        System.out.println(line);
        return reply;
    }

    public static void main(String[] args) throws Exception {
        TvBox box = new TvBox(PORT, args.length > 0 ? args[0] : null);
        box.thread.join();
    }
}
