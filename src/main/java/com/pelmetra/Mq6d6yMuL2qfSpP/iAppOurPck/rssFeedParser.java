package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import java.util.List;

/*
 * Reads an RSS feed: its items, and the channel's title.
 */
public interface rssFeedParser {
	List<rssMessage> parse();
	String getChannelTitle();
}
