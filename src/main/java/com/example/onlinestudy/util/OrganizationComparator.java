/*
 * Orders organizations by first code, with "#" after every other code.
 */
package com.example.onlinestudy.util;

import com.example.onlinestudy.model.Orgnazition;

import java.util.Comparator;

/**
 * 按首字母排序机构，"#" 排在最后。
 */
public class OrganizationComparator implements Comparator<Orgnazition> {

    @Override
    public int compare(Orgnazition o1, Orgnazition o2) {
        return compareFirstCode(o1.getFirstCode(), o2.getFirstCode());
    }

    static int compareFirstCode(String c1, String c2) {
        boolean other1 = "#".equals(c1);
        boolean other2 = "#".equals(c2);
        if (other1 || other2) {
            // Example: ("#", "A") gives 1, ("A", "#") gives -1, and two "#" codes give 0.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        // Other codes compare with String.compareTo, so "B" comes before "a".
        return c1.compareTo(c2);
    }
}
