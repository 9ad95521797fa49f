/*
 * Orders experts by their first-code strings through the organization comparator's shared rule, so
 * "#" codes sort last.
 */
package com.example.onlinestudy.util;

import com.example.onlinestudy.model.Expert;

import java.util.Comparator;

/**
 * 按姓名拼音首字母排序专家，"#" 排在最后。
 */
public class ExpertComparator implements Comparator<Expert> {

    @Override
    public int compare(Expert o1, Expert o2) {
        return OrganizationComparator.compareFirstCode(o1.getFirstCode(), o2.getFirstCode());
    }
}
