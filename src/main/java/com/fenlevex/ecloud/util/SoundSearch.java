package com.fenlevex.ecloud.util;

import com.fenlevex.ecloud.sqlite.CloudSearchKeywordData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters the stored search words (typed or picked from the voice results) against what is in
 * the search box. A word matches when it holds the typed text, ignoring case; a typed Hangul
 * initial consonant (e.g. "ㄱ") also matches any syllable that begins with that sound.
 */
public class SoundSearch {
	private static final char HANGUL_BEGIN = 0xAC00;
	private static final char HANGUL_END = 0xD7A3;
	private static final char[] INITIAL_SOUNDS = {
		'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
		'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	/**
	 * Returns a new list with the entries of list whose keyword matches search, in their order.
	 * Empty search text keeps every entry; a null list gives an empty list.
	 */
	public ArrayList<CloudSearchKeywordData> getAutoCompleteList(ArrayList<CloudSearchKeywordData> list, String search) {
		ArrayList<CloudSearchKeywordData> result = new ArrayList<CloudSearchKeywordData>();
		if (list == null) return result;
		String word = (search == null) ? "" : search.trim().toLowerCase(Locale.getDefault());
		for (CloudSearchKeywordData item : list) {
			if (item == null || item.keyword == null) continue;
			if (matchString(item.keyword.toLowerCase(Locale.getDefault()), word)) {
				result.add(item);
			}
		}
		return result;
	}

	private boolean matchString(String value, String search) {
		int length = search.length();
		for (int start = 0; start + length <= value.length(); start++) {
			int i = 0;
			while (i < length && matchChar(value.charAt(start + i), search.charAt(i))) {
				i++;
			}
			if (i == length) return true;
		}
		return false;
	}

	private boolean matchChar(char value, char search) {
		if (value == search) return true;
		if (isInitialSound(search) && value >= HANGUL_BEGIN && value <= HANGUL_END) {
			return INITIAL_SOUNDS[(value - HANGUL_BEGIN) / (21 * 28)] == search;
		}
		return false;
	}

	private boolean isInitialSound(char c) {
		for (char sound : INITIAL_SOUNDS) {
			if (sound == c) return true;
		}
		return false;
	}
}
