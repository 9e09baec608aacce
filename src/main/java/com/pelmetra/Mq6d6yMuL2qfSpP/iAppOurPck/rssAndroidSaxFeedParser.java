package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/*
 * Fetches an RSS feed over HTTP and reads it with android.sax's element listeners.
 */
public class rssAndroidSaxFeedParser implements rssFeedParser {
	private final String feedUrl;
	private String channelTitle="";

	public rssAndroidSaxFeedParser(String feedUrl) {
		this.feedUrl=feedUrl;
	}

	public String getChannelTitle() {
		return(channelTitle);
	}

	// =========================================================================================
	public List<rssMessage> parse() {
		final List<rssMessage> messages=new ArrayList<rssMessage>();
		final rssMessage[] current=new rssMessage[1];
		RootElement root=new RootElement("rss");
		Element channel=root.getChild("channel");
		channel.getChild("title").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				channelTitle=body;
			}
		});
		Element item=channel.getChild("item");
		item.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				current[0]=new rssMessage();
			}
		});
		item.setEndElementListener(new EndElementListener() {
			public void end() {
				messages.add(current[0]);
			}
		});
		item.getChild("title").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				current[0].title=body;
			}
		});
		item.getChild("link").setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				try {
					current[0].link=new URL(body.trim());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		try {
			InputStream in=new URL(feedUrl).openStream();
			try {
				SAXParserFactory factory=SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XMLReader reader=factory.newSAXParser().getXMLReader();
				reader.setContentHandler(root.getContentHandler());
				reader.parse(new InputSource(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return(messages);
	}
}
