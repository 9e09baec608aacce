package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

/*
 * One row of the table of contents or of an RSS list: its text and its icon (a drawable id).
 */
public class iatListItemData {
	public String text;
	public int image;
}
