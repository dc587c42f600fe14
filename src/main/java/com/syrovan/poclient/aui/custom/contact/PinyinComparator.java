/*
 * Orders SortModel items by sortLetters. Equal letters tie, "@" sorts first, "#" sorts last, and
 * other values compare as plain strings.
 */
package com.syrovan.poclient.aui.custom.contact;

import android.text.TextUtils;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

    @Override
    public int compare(Object o, Object o2) {

        SortModel first = (SortModel) o;
        SortModel second = (SortModel) o2;
        return this.compareModels(first, second);
    }

    public int compareModels(SortModel first, SortModel second) {

        // If either side's sortLetters is null or empty, the result is -1 whichever argument is
        // missing.
        if (first.sortLetters != null && second.sortLetters != null
                && !TextUtils.isEmpty(first.sortLetters) && !TextUtils.isEmpty(second.sortLetters)) {
            if (first.sortLetters.equals(second.sortLetters)) {
                return 0;
            } else if (first.sortLetters.equals("@")
                    || second.sortLetters.equals("#")) {
                return -1;
            } else if (first.sortLetters.equals("#")
                    || second.sortLetters.equals("@")) {
                return 1;
            } else {
                return first.sortLetters.compareTo(second.sortLetters);
            }
        } else {
            return -1;
        }

    }


}
