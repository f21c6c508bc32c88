/*
 * Runs a TCP client on Java NIO: run opens a non-blocking connection and then loops on a selector,
 * reporting connection, received text, sends and errors to an OnClientListener. Incoming bytes
 * collect in mainBuffer until isFull sees a complete length-prefixed frame, which readable
 * decompresses and hands over as a string. Outgoing buffers go through write, which starts a
 * MessageWriter thread per buffer that writes straight to the channel under a class-wide lock. The
 * channel, selector and pending queue are static, so every instance shares one connection;
 * closeAll and init reset them, and execute ends once running turns false.
 */
package com.velvemex.maiba.net;

import android.util.Log;

import com.velvemex.maiba.uility.GZipUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class NioSocketClient implements Runnable {

    /**
     * Buffers waiting for sendQueue; being static, the list is shared by every instance of the
     * client.
     */
    private static List<ByteBuffer> queue = new LinkedList<ByteBuffer>();

    /**
     * Static, so init or closeAll on any instance replaces or closes the connection seen by all
     * others, including running MessageWriter threads.
     */
    private static SocketChannel channel = null;

    private static Selector selector = null;

    /**
     * Set true only after init has registered the channel with the selector; execute keeps looping
     * while it stays true.
     */
    private boolean running = false;
    int port;

    OnClientListener handler;

    public NioSocketClient() {
        super();
        mainBuffer = new byte[0];
        ip = "127.0.0.1";
        port = 9000;
    }

    public NioSocketClient(String ip, int port) {
        super();
        mainBuffer = new byte[0];
        this.ip = ip;
        this.port = port;
    }

    public boolean isConnected() {
        return running;
    }

    public String getConnectionString() {
        return ip + ":" + String.valueOf(port);
    }

    public interface OnClientListener {
        public abstract void messageSent();

        public abstract void messageReceived(String message);

        public abstract void connected(NioSocketClient client);

        public abstract void disconnect(NioSocketClient client);

        public abstract void exception(String message);

        public abstract void connectRefused(NioSocketClient client);
    }

    /**
     * Received bytes not yet delivered as a frame; readable appends to it and keeps any leftover
     * bytes after each delivered frame.
     */
    byte[] mainBuffer = new byte[0];

    String ip;

    public void setHandler(OnClientListener h) {
        handler = h;
    }

    /**
     * Resets the receive buffer, then closes the selector and channel, setting each to null even
     * if closing fails, so later writers see a null channel and report a disconnect.
     */
    public void closeAll() {
        resetBuffer();
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException e) {
                Log.i("NioSocketClient", "NIO:close selector error");
            }
            selector = null;
        }

        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                Log.i("NioSocketClient", "NIO:close channel error");
            }
            channel = null;
        }
    }

    /**
     * The connect call returns at once on a non-blocking channel; the handshake is completed later
     * in connectable when the selector reports OP_CONNECT.
     */
    public void init() {
        closeAll();

        try {
            channel = SocketChannel.open();
            if (channel != null) {
                channel.configureBlocking(false);
                channel.connect(new InetSocketAddress(ip, port));
                selector = Selector.open();
                if (selector != null) {
                    channel.register(selector, SelectionKey.OP_CONNECT);
                    running = true;
                }
            }

        } catch (IOException ex) {
            running = false;
            if (handler != null) {
                handler.exception(ex.getMessage());
            }
        } catch (AssertionError ex) {
            running = false;
            if (handler != null) {
                handler.exception(ex.getMessage());
            }
        } catch (Exception e) {
            running = false;
            if (handler != null) {
                handler.exception(e.getMessage());
            }
        }
    }

    /**
     * Blocks the calling thread, waking at least every 3 seconds to recheck running; any failure
     * closes everything, clears running and passes the exception message to the handler.
     */
    public void execute() {
        try {
            while (running) {
                if (selector == null) {
                    running = false;

                    throw new Exception("selector is null");

                }
                if (!selector.isOpen()) {

                    throw new Exception("selector is not open");
                }
                // Returns 0 on a 3000 ms timeout, in which case the loop simply runs again.
                int nKeys = selector.select(3000);
                if (nKeys > 0) {
                    Set<SelectionKey> keys = selector.selectedKeys();
                    if (keys != null) {
                        for (SelectionKey key : keys) {
                            if (key.isValid()) {
                                if (key.isConnectable()) {

                                    connectable(key);
                                } else if (key.isReadable()) {

                                    readable(key);
                                } else if (key.isValid() && key.isWritable()) {

                                    writable(key);
                                }
                                if (selector.isOpen()) {
                                    selector.selectedKeys().clear();
                                }
                            }
                        }
                    }
                }

            }
        } catch (TcpInteruptException e) {
            closeAll();
            running = false;
            if (handler != null) {
                handler.exception(e.getMessage());
            }
        } catch (IOException ex) {
            closeAll();
            running = false;
            if (handler != null) {
                handler.exception(ex.getMessage());
            }
        } catch (Exception ex) {
            closeAll();
            running = false;
            if (handler != null) {
                handler.exception(ex.getMessage());
            }
        }
    }

    /**
     * Switches the key's interest from OP_CONNECT to OP_READ, then finishes the handshake; if that
     * throws, running goes false so execute stops after this pass and the handler gets
     * connectRefused.
     */
    private void connectable(SelectionKey key) throws TcpInteruptException {

        try {
            SocketChannel sc = (SocketChannel) key.channel();
            sc.register(selector, SelectionKey.OP_READ);

            if (sc.isConnectionPending() && sc.finishConnect()) {
                if (handler != null) {

                    handler.connected(this);
                }
            }

        } catch (Exception e) {
            running = false;

            if (handler != null) {
                handler.connectRefused(this);
            }
        }
    }

    /**
     * Holds the length read from the latest frame header by isFull; static, so shared across
     * instances.
     */
    static int packlength = 0;

    // Each frame is a 4-byte length header followed by a zlib-compressed UTF-8 payload.
    private void readable(SelectionKey key) throws TcpInteruptException {
        try {
            // Reads in chunks of at most 1024 bytes; a larger frame is assembled over several
            // reads in mainBuffer.
            ByteBuffer buf = ByteBuffer.allocate(1024);
            int count;

            SocketChannel sc = (SocketChannel) key.channel();
            while ((count = sc.read(buf)) > 0) {
                buf.flip();

                // After flip the chunk occupies indexes 0 to count-1 of the backing array, which
                // is what copyArray takes.
                copyArray(buf.array(), count);

                // Delivers every whole frame the buffer holds; a partial one waits for more bytes.
                while (isFull()) {
                    ByteBuffer temp = ByteBuffer.wrap(mainBuffer);

                    int length = temp.getInt();
                    byte[] frame = new byte[length];

                    temp.get(frame);
                    String data = new String(GZipUtils.zlibDecompress(frame),"UTF-8");

                    if (handler != null) {
                        handler.messageReceived(data);
                    }

                    resetBuffer();

                    // With two frames in one chunk, say headers 5 and 3 in 16 bytes, the first 9
                    // bytes are delivered and the remaining 7 become mainBuffer for the next
                    // isFull check.
                    if (temp.hasRemaining()) {
                        mainBuffer = new byte[temp.limit() - temp.position()];
                        temp.get(mainBuffer);
                    }
                }
                buf.clear();
            }
            if (count < 0) {
                // The server closed the connection: this one ends, and the next send reconnects.
                resetBuffer();
                throw new TcpInteruptException();
            }
        } catch (Exception e) {
            // Every failure here, including the end-of-stream exception above and a bad payload,
            // surfaces to execute as a TcpInteruptException, which carries no message, so the
            // handler receives null.
            resetBuffer();
            throw new TcpInteruptException();
        }
    }

    private void resetBuffer() {
        packlength = 0;
        mainBuffer = new byte[0];
    }

    /**
     * Example: with 3 bytes already held and count 5, mainBuffer becomes those 3 bytes followed by
     * x[0..4], 8 bytes in all.
     */
    private void copyArray(byte[] x, int count) {
        byte[] temp = new byte[mainBuffer.length + count];
        System.arraycopy(mainBuffer, 0, temp, 0, mainBuffer.length);
        System.arraycopy(x, 0, temp, mainBuffer.length, count);
        mainBuffer = new byte[temp.length];
        System.arraycopy(temp, 0, mainBuffer, 0, temp.length);
    }

    /**
     * The header is read as a big-endian int, the ByteBuffer default; with 10 bytes held and a
     * header of 6, 10 >= 6 + 4 so a whole frame is present, while fewer than 4 bytes leave
     * packlength untouched and return false.
     */
    private Boolean isFull() {

        Boolean flag = false;
        if (mainBuffer.length >= 4) {
            ByteBuffer temp = ByteBuffer.wrap(mainBuffer);

            packlength = temp.getInt();
        }
        // The long casts keep packlength + 4 from overflowing when a header holds a value near
        // Integer.MAX_VALUE.
        if (mainBuffer.length >= 4 && (long) mainBuffer.length >= (long) packlength + 4)
            flag = true;
        return flag;
    }

    private void writable(SelectionKey key) throws TcpInteruptException {

        try {
            // Dropping OP_WRITE first stops the selector reporting the key as writable with
            // nothing left to send; it is set again only when bytes remain after this write.
            key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);

            if (key.attachment() != null) {

                ByteBuffer buffer = (ByteBuffer) key.attachment();
                SocketChannel sc = (SocketChannel) key.channel();


                sc.write(buffer);
                if (buffer.hasRemaining()) {
                    key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
                }
                if (handler != null) {
                    handler.messageSent();
                }
            }

        } catch (Exception e) {
            throw new TcpInteruptException();
        }
    }

    class TcpInteruptException extends Exception {
        private static final long serialVersionUID = 2737524473253642865L;
    }

    @Override
    public void run() {
        init();
        execute();
    }

    /**
     * Each buffer gets its own writer thread, so which one reaches the channel first is decided by
     * the lock in MessageWriter, not by queue order.
     */
    public void sendQueue() {
        while (queue.size() > 0) {
            ByteBuffer buffer = queue.get(0);
            queue.remove(0);

            write(buffer);
            Log.e("NioSocketClient", "send messages in queue");
        }
    }

    /**
     * Returns without waiting; the result arrives through the handler's messageSent, exception or
     * disconnect callbacks.
     */
    public void write(ByteBuffer data) {
        MessageWriter mw = new MessageWriter(this, data);
        Thread t = new Thread(mw);
        t.start();
    }

    class MessageWriter implements Runnable {

        ByteBuffer cdata;

        NioSocketClient client;

        public MessageWriter(NioSocketClient c, ByteBuffer data) {
            cdata = data;
            client = c;
        }

        @Override
        public void run() {

            try {

                if (channel != null && channel.isOpen()) {

                    int length = 0;
                    // One writer at a time sends its whole frame, waiting while the send buffer
                    // is full, so frames neither interleave nor drop.
                    synchronized (MessageWriter.class) {
                        while (cdata.hasRemaining()) {
                            length += channel.write(cdata);
                            if (cdata.hasRemaining()) {
                                // A non-blocking write accepts only what fits in the socket send
                                // buffer, so the loop pauses briefly and retries until the whole
                                // buffer is gone.
                                Thread.sleep(10);
                            }
                        }
                    }
                    // The loop above exits only once cdata is drained, so length is zero only when
                    // the buffer arrived with nothing remaining.
                    if (length > 0) {
                        if (cdata.hasRemaining()) {
                            SelectionKey key = channel.keyFor(selector);
                            key.attach(cdata);
                            key.interestOps(SelectionKey.OP_WRITE
                                    | SelectionKey.OP_READ);
                        }
                        if (handler != null) {
                            handler.messageSent();
                        }
                    } else if (length == 0) {
                        if (handler != null) {
                            handler.exception("can`t send any data,please check network!");
                        }
                    } else {
                        if (handler != null) {
                            handler.exception("EOF!");
                        }
                    }

                } else {
                    // A null or closed channel produces both an exception callback and a
                    // disconnect callback for this client.
                    if (handler != null) {
                        handler.exception("send message by null channel");
                    }
                    if (handler != null) {

                        handler.disconnect(client);
                    }

                }
                Thread.yield();
            } catch (Exception ex) {
                if (handler != null) {

                    handler.exception(ex.getMessage());
                }
                if (handler != null) {

                    handler.disconnect(client);
                }
            }
        }
    }
}
