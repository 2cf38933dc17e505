// A small stand-in for the mail service that mails a datasheet, for local runs and tests.
// Start: java stubs/mail/MailService.java [port] [outboxDir]  (defaults 8025 and target/outbox)
// POST /sendmail with form fields product, to, cc, language: the mail it would send is written
// to a new file in the outbox; a request without a To address is refused (400).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class MailService {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8025;
		Path outbox = Paths.get(args.length > 1 ? args[1] : "target/outbox");
		Files.createDirectories(outbox);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/sendmail", ex -> handle(ex, outbox));
		server.start();
		System.out.println("Mail service stand-in listening on http://localhost:" + port + "/sendmail, outbox " + outbox.toAbsolutePath());
	}

	private static void handle(HttpExchange ex, Path outbox) throws IOException {
		int status;
		String answer;
		if (!"POST".equals(ex.getRequestMethod())) {
			status = 405;
			answer = "POST only";
		} else {
			Map<String, String> form = new HashMap<>();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			String to = form.getOrDefault("to", "").trim();
			if (to.isEmpty()) {
				status = 400;
				answer = "No To address";
			} else {
				String mail = "To: " + to + "\nCc: " + form.getOrDefault("cc", "") + "\nProduct: " + form.getOrDefault("product", "")
					+ "\nLanguage: " + form.getOrDefault("language", "") + "\n";
				Files.writeString(Files.createTempFile(outbox, "mail-", ".txt"), mail);
				status = 200;
				answer = "Mail queued";
			}
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
