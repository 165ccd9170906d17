/*
 * Stand-in for the PDB download server, which cannot be reached here. It answers
 * GET /pdb/cgi/export.cgi/<ID>.pdb?... with the file <ID>.pdb of a folder, and 404 for an id that
 * the folder does not hold. The programs keep their fixed URL; Java's proxy settings send it here:
 *   java stubs/PdbServer.java stubs/pdb 8731
 *   java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8731 -cp target/DomainInter.jar PDBFetch -i 1fzf
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PdbServer {

	/** Serves folder on localhost at port (0 takes a free one); getAddress().getPort() tells it. */
	public static HttpServer start(File folder, int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/pdb/cgi/export.cgi/", exchange -> {
			// a proxied request names the whole URL; its path ends in the file name
			File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			byte[] body = file.getName().endsWith(".pdb") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on localhost:" + server.getAddress().getPort());
	}
}
