package ru.quaririx.monitorlite.domain.transfer.connection;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Holds one TCP socket plus its streams; setConf and connect must both run before sendData,
 * recvData or disconnect.
 */
public class Tcp {
    // Input Variable
    String ipAddr;
    int port;
    int waitingResponseTime;
    int reRequestNumber;

    Socket socket;
    OutputStream outputStream;
    InputStream inputStream;

    public void setConf(String ipAddr, int port, int waitingResponseTime, int reRequestNumber) {
        this.ipAddr = ipAddr;
        this.port = port;
        this.waitingResponseTime = waitingResponseTime;
        this.reRequestNumber = reRequestNumber;
    }

    public void connect() throws IOException {
        socket = new Socket();
        SocketAddress socketAddress = new InetSocketAddress(this.ipAddr, this.port);
        // Connect timeout is fixed at 5000 ms and is independent of waitingResponseTime.
        socket.connect(socketAddress, 5 * 1000);

        outputStream = socket.getOutputStream();
        inputStream = socket.getInputStream();
    }

    public void disconnect() throws IOException {
        // Throws NullPointerException if connect was never called.
        socket.close();
    }

    public byte[] sendData(byte[] byteSend) throws IOException {
        outputStream.write(byteSend);
        return byteSend;
    }

    public byte[] recvData() throws IOException {
        // Wait until data is available or the response time runs out
        int availableBytes = 0;
        long timeStart = System.currentTimeMillis();
        long timeLastBytes = timeStart;
        // Polls every 25 ms until some bytes arrive and then no more arrive for 50 ms, since a
        // reply may come in several segments (as on USB, whose system time-out is 50 ms), or
        // until waitingResponseTime elapses. For example, with a 1000 ms wait, about 40 polls
        // occur before giving up.
        while ((availableBytes <= 0 || System.currentTimeMillis() - timeLastBytes < 50)
                && System.currentTimeMillis() - timeStart < this.waitingResponseTime) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int nowAvailableBytes = inputStream.available();
            if (nowAvailableBytes != availableBytes) {
                timeLastBytes = System.currentTimeMillis();
            }
            availableBytes = nowAvailableBytes;
        }
        // On timeout availableBytes is 0, so an empty array is returned instead of an exception.
        byte[] recvBuf = new byte[availableBytes];

        inputStream.read(recvBuf);

        long timeFinish = System.currentTimeMillis();

        Log.d("TCP TIME", String.valueOf(timeFinish - timeStart));

        return recvBuf;
    }

    public void skipAvailableBytes() throws IOException {
        // Discards whatever is already buffered, typically before a new request so stale bytes are
        // not read as its reply.
        inputStream.skip(inputStream.available());
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getWaitingResponseTime() {
        return waitingResponseTime;
    }

    public void setWaitingResponseTime(int waitingResponseTime) {
        this.waitingResponseTime = waitingResponseTime;
    }

    /**
     * Adds to, rather than replaces, the current wait; a negative value shortens it.
     */
    public void addWaitingResponseTime(int addTime) {
        this.waitingResponseTime += addTime;
    }

    public int getReRequestNumber() {
        return reRequestNumber;
    }

    public void setReRequestNumber(int reRequestNumber) {
        this.reRequestNumber = reRequestNumber;
    }

    public Socket getSocket() {
        return socket;
    }
}
