/*
 * Applies the same ordering as PinyinComparator to SortBean items: "@" first, "#" last, the rest
 * by String.compareTo on sortLetters.
 */
package com.syrovan.poclient.aui.custom.contact;

import java.util.Comparator;

public class PinyinNewComparator implements Comparator {

    @Override
    public int compare(Object o, Object o2) {
        SortBean first = (SortBean) o;
        SortBean second = (SortBean) o2;
        return this.compareBeans(first, second);
    }

    public int compareBeans(SortBean first, SortBean second) {
        // first.sortLetters must be non-null, since equals is called on it directly; no empty or
        // null fallback exists.
        if (first.sortLetters.equals(second.sortLetters)) {
            return 0;
        } else if (first.sortLetters.equals("@") || second.sortLetters.equals("#")) {
            return -1;
        } else if (first.sortLetters.equals("#") || second.sortLetters.equals("@")) {
            return 1;
        } else {
            return first.sortLetters.compareTo(second.sortLetters);
        }
    }


}
