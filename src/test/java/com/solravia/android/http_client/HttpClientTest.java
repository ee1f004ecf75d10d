/*
 * Runs HttpClient against a JDK HttpServer on a free local port. Each context records what arrived
 * in seen or posted, and the tests assert on those after a request finishes. Requests run on the
 * test thread through EmptyTask.handleTask or DownloadFileTask.handleTask. The default client is
 * shared between tests, so setUp clears its cookie.
 */
package com.solravia.android.http_client;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.*;
import org.junit.*;

public class HttpClientTest {
	private HttpServer server;
	private String base;
	/**
	 * Written by server handler threads and read by the test thread, hence the concurrent list,
	 * and volatile for posted.
	 */
	private final List<String> seen = new CopyOnWriteArrayList<>();
	/**
	 * Released once the /none handler's write fails, which happens only after the client closes
	 * the connection.
	 */
	private final CountDownLatch closed = new CountDownLatch(1);
	private volatile byte[] posted;
	private final List<Float> progress = new ArrayList<>();
	private final ProgressValue pv = (p, c, a) -> progress.add(p);

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the OS choose a free port, which is read back to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/get", ex -> {
			seen.add(ex.getRequestURI().getQuery() + "|" + ex.getRequestHeaders().getFirst("X-A") + "|"
					+ ex.getRequestHeaders().getFirst("Content-Type") + "|" + ex.getRequestHeaders().getFirst("Cookie"));
			// The first /get sets this cookie, so the second request must send sid=1.
			ex.getResponseHeaders().add("Set-Cookie", "sid=1");
			reply(ex, new byte[0]);
		});
		server.createContext("/post", ex -> {
			seen.add(ex.getRequestHeaders().getFirst("Content-Type"));
			posted = readAll(ex.getRequestBody());
			reply(ex, new byte[0]);
		});
		server.createContext("/file", ex -> reply(ex, body(3000)));
		server.createContext("/none", ex -> {
			ex.sendResponseHeaders(404, 0);
			try {
				// Streams 64 KiB chunks with no end (length 0 means chunked) until a write throws.
				for (byte[] b = new byte[65536];;) ex.getResponseBody().write(b);
			} catch (IOException e) {
				closed.countDown();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		HttpClient.getDefault().setCookie(null);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void reply(HttpExchange ex, byte[] b) throws IOException {
		// A length of -1 tells HttpExchange there is no body. Otherwise the exact length is sent.
		ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = is.read(buf)) != -1;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static byte[] body(int n) {
		byte[] b = new byte[n];
		// The byte cast cycles the values 0..255, so misplaced or missing bytes change the
		// content.
		for (int i = 0; i < n; i++) b[i] = (byte) i;
		return b;
	}

	private void run(HttpRequest r) throws Exception {
		new EmptyTask(HttpClient.getDefault().execute(r)).handleTask();
	}

	@Test
	public void getSendsQueryHeaderAndCookie() throws Exception {
		run(new HttpGetRequest(base + "/get"));
		HttpGetRequest r = new HttpGetRequest(base + "/get");
		r.setTextParam("a=1&b=2");
		r.addHeader("X-A", "v");
		r.setContentType("text/plain");
		run(r);
		// Index 1 is the second request. The first only primes the cookie.
		assertEquals("a=1&b=2|v|text/plain|sid=1", seen.get(1));
	}

	@Test
	public void postTextAndMultipart() throws Exception {
		HttpPostRequest r = new HttpPostRequest(base + "/post");
		r.setContentType("text/plain");
		r.setEntity(new TextEntity("hello text"));
		r.setProgressValue(pv);
		run(r);
		assertEquals("text/plain", seen.get(0));
		assertEquals("hello text", new String(posted));
		assertEquals(100f, progress.get(progress.size() - 1), 0);

		File f = File.createTempFile("upload", ".bin");
		Files.write(f.toPath(), "FILEDATA".getBytes());
		MultipartEntity m = new MultipartEntity();
		m.addValue("k", "VALUE");
		m.addFile("f", f);
		m.addInputStream("s", new ByteArrayInputStream(body(2000)));
		progress.clear();
		r = new HttpPostRequest(base + "/post");
		r.setEntity(m);
		r.setProgressValue(pv);
		run(r);
		// ISO-8859-1 maps each byte to one char, so binary parts can be compared as text.
		String b = new String(posted, "ISO-8859-1");
		assertEquals("multipart/form-data; boundary=" + HttpClient.BOUNDARY, seen.get(1));
		assertTrue(b.contains("name=\"k\"\r\n\r\nVALUE\r\n"));
		assertTrue(b.contains("filename=\"f\"\r\nContent-Type: application/octet-stream\r\n\r\nFILEDATA\r\n"));
		assertTrue(b.contains("\r\n\r\n" + new String(body(2000), "ISO-8859-1") + "\r\n"));
		assertTrue(b.endsWith("--" + HttpClient.BOUNDARY + "--\r\n"));
		// The size the entity reports must equal the bytes actually sent.
		assertEquals(m.getSize(), posted.length);
		assertEquals(100f, progress.get(progress.size() - 1), 0);
		f.delete();
	}

	@Test
	public void downloadWritesFile() throws Exception {
		File f = File.createTempFile("download", ".bin");
		DownloadFileTask t = new DownloadFileTask(HttpClient.getDefault().execute(new HttpGetRequest(base + "/file")));
		t.setPath(f);
		t.setProgressValue(pv);
		t.handleTask();
		assertArrayEquals(body(3000), Files.readAllBytes(f.toPath()));
		assertEquals(0f, progress.get(0), 0);
		assertEquals(100f, progress.get(progress.size() - 1), 0);
		f.delete();
	}

	@Test
	public void notFoundThrowsAndCloses() throws Exception {
		try {
			run(new HttpGetRequest(base + "/none"));
			fail();
		} catch (IllegalArgumentException e) {
			// A 404 surfaces as IllegalArgumentException whose message starts with the status
			// code. The client must also drop the endless body, which the latch confirms within 5
			// s.
			assertTrue(e.getMessage().startsWith("404"));
		}
		assertTrue(closed.await(5, TimeUnit.SECONDS));
	}
}
