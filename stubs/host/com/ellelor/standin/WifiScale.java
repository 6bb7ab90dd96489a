// Stand-in for a Wi-Fi scale on the local network, a device that cannot be had here: it listens
// for the SDK's UDP device search on this machine and answers with its ids (a 6-byte header, its
// address in ASCII, its model in ASCII padded to 6 bytes, a checksum byte). In setup mode its Wi-Fi
// module takes the network a SmartLink setup sends (SMARTLINK, SSID, password, one a line), joins it
// and answers with its address.
package com.ellelor.standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class WifiScale extends Thread {
	private final DatagramSocket socket;
	private final byte[] answer = new byte[30];
	/** The network it joined. */
	public volatile String ssid, password;

	public WifiScale(String address, String model) throws Exception {
		socket = new DatagramSocket(0, InetAddress.getByName("localhost"));
		System.arraycopy("ANSWER".getBytes(StandardCharsets.US_ASCII), 0, answer, 0, 6);
		System.arraycopy(address.getBytes(StandardCharsets.US_ASCII), 0, answer, 6, 17);
		byte[] m = model.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(m, 0, answer, 23, m.length);
		int sum = 0;
		for (int i = 0; i < 29; i++) {
			sum += answer[i];
		}
		answer[29] = (byte) sum;
		setDaemon(true);
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void powerOff() {
		socket.close();
	}

	@Override
	public void run() {
		byte[] buffer = new byte[64];
		try {
			while (true) {
				DatagramPacket request = new DatagramPacket(buffer, buffer.length);
				socket.receive(request);
				String text = new String(buffer, 0, request.getLength(), StandardCharsets.UTF_8);
				if ("SEARCH".equals(text)) {
					socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
				} else if (text.startsWith("SMARTLINK\n")) {
					String[] setup = text.split("\n", 3);
					ssid = setup[1];
					password = setup[2];
					socket.send(new DatagramPacket(answer, 6, 17, request.getSocketAddress()));
				}
			}
		} catch (Exception e) {
			// switched off
		}
	}
}
