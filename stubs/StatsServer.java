/*
 * Stand-in for the app builder's statistics server, which can't be had here: it listens
 * on 127.0.0.1, takes the app's start-up POST to /stats and prints each form field that
 * it received. Start it with: java stubs/StatsServer.java <port>
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StatsServer {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]),System.out);
	}

	// =========================================================================================
	public static HttpServer start(int port,final PrintStream out) throws Exception {
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",port),0);
		server.createContext("/stats",exchange -> {
			String body=new String(exchange.getRequestBody().readAllBytes(),StandardCharsets.UTF_8);
			for(String field : body.split("&")) {
				String[] kv=field.split("=",2);
				out.println(URLDecoder.decode(kv[0],StandardCharsets.UTF_8)+"="+(kv.length>1?URLDecoder.decode(kv[1],StandardCharsets.UTF_8):""));
			}
			out.flush();
			exchange.sendResponseHeaders(200,-1);
			exchange.close();
		});
		server.start();
		out.println("statistics stand-in listening on 127.0.0.1:"+server.getAddress().getPort());
		return(server);
	}
}
