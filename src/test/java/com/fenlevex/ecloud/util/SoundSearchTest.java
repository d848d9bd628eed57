/*
 * Unit tests for SoundSearch.getAutoCompleteList, which keeps the stored keywords that match typed
 * text; the helpers wrap plain words as CloudSearchKeywordData and unwrap the result, so lists
 * compare by keyword.
 */
package com.fenlevex.ecloud.util;

import static org.junit.Assert.assertEquals;

import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SoundSearchTest {

	private static ArrayList<CloudSearchKeywordData> keywords(String... words) {
		ArrayList<CloudSearchKeywordData> list = new ArrayList<CloudSearchKeywordData>();
		for (String w : words) {
			CloudSearchKeywordData d = new CloudSearchKeywordData();
			d.keyword = w;
			list.add(d);
		}
		return list;
	}

	private static ArrayList<String> words(ArrayList<CloudSearchKeywordData> list) {
		ArrayList<String> out = new ArrayList<String>();
		for (CloudSearchKeywordData d : list) out.add(d.keyword);
		return out;
	}

	@Test
	public void typedTextKeepsMatchingWordsIgnoringCase() {
		// Case is ignored both ways, and matches keep their input order.
		ArrayList<CloudSearchKeywordData> found = new SoundSearch().getAutoCompleteList(
				keywords("Lobby AC", "Office 2F", "lobby fan"), "LOBBY");
		assertEquals(Arrays.asList("Lobby AC", "lobby fan"), words(found));
	}

	@Test
	public void initialConsonantsMatchHangulSyllables() {
		// ㅎ and ㅇ are the initial consonants of the first two syllables of 회의실, so only it is
		// kept; 사무실 begins with ㅅ and 로비 with ㄹ.
		ArrayList<CloudSearchKeywordData> found = new SoundSearch().getAutoCompleteList(
				keywords("회의실", "사무실", "로비"), "ㅎㅇ");
		assertEquals(Arrays.asList("회의실"), words(found));
	}
}
