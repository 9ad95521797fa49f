/*
 * Plain JUnit checks, with no Robolectric, of the util helpers: ExpertComparator and
 * OrganizationComparator ordering, DateUtils date texts and future checks, and RegexUtils form
 * validators. Each test feeds fixed inputs and asserts the exact output, so the expected strings
 * record the formats the screens rely on.
 */
package com.example.onlinestudy.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.ExpertComparator;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.RegexUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A–Z ordering of the expert and organisation lists, the date texts lists show, the form checks. */
public class SortAndFormatRulesTest {

    /**
     * Only the name is set, so the first codes read after sorting are derived from the name.
     */
    private static Expert expert(String name) {
        Expert expert = new Expert();
        expert.setExpertName(name);
        return expert;
    }

    @Test
    public void expertsSortByPinyinInitialWithOthersLast() {
        // The names give the codes Z, #, W, A and C. Sorting puts the letters A to Z first and the
        // digit-led name's # last, which yields "ACWZ#" and places 陈明 at index 1.
        List<Expert> experts = new ArrayList<>(Arrays.asList(expert("张伟"), expert("123"), expert("王芳"), expert("Alice"), expert("陈明")));
        Collections.sort(experts, new ExpertComparator());
        StringBuilder codes = new StringBuilder();
        for (Expert e : experts) codes.append(e.getFirstCode());
        assertEquals("ACWZ#", codes.toString());
        assertEquals("陈明", experts.get(1).getExpertName());
    }

    @Test
    public void organizationsWithoutLetterGoLast() {
        Orgnazition b = new Orgnazition();
        b.setFirstCode("B");
        Orgnazition none = new Orgnazition();
        // An empty first code has no letter, so it sorts after both A and B.
        none.setFirstCode("");
        Orgnazition a = new Orgnazition();
        a.setFirstCode("A");
        List<Orgnazition> orgs = new ArrayList<>(Arrays.asList(b, none, a));
        Collections.sort(orgs, new OrganizationComparator());
        // The list equality compares the elements in order.
        assertEquals(Arrays.asList(a, b, none), orgs);
    }

    @Test
    public void dateTexts() {
        // formatDate keeps only the date part, and formatTime also accepts a T separator and
        // returns hours and minutes.
        assertEquals("2017-05-19", DateUtils.formatDate("2017-05-19 16:16:07"));
        assertEquals("16:16", DateUtils.formatTime("2017-05-19T16:16:07"));
        // A range across days is joined with 至, while a range within one day collapses to the date
        // alone.
        assertEquals("2017-05-01 至 2017-05-14", DateUtils.formatTimeRange("2017-05-01 00:00:00", "2017-05-14 00:00:00"));
        assertEquals("2017-05-01", DateUtils.formatTimeRange("2017-05-01 09:00:00", "2017-05-01 18:00:00"));
        // The end value here has no seconds and is still parsed, producing the day plus both
        // times.
        assertEquals("2017-05-01 09:00-18:00", DateUtils.formatDateTimeRange("2017-05-01 09:00:00", "2017-05-01 18:00"));
        // Text that is not a date comes back unchanged, and null becomes an empty string.
        assertEquals("待定", DateUtils.formatDate("待定"));
        assertEquals("", DateUtils.formatDate(null));
        assertFalse(DateUtils.isAfterNow("2000-01-01 00:00:00"));
        // A date with no time part is accepted, and null counts as not after now.
        assertTrue(DateUtils.isAfterNow("2999-01-01"));
        assertFalse(DateUtils.isAfterNow(null));
    }

    @Test
    public void formChecks() {
        // Among these samples, an 11-digit number starting 13 passes, while a 12 prefix or 10
        // digits fails.
        assertTrue(RegexUtils.isPhoneNumber("13812345678"));
        assertFalse(RegexUtils.isPhoneNumber("12812345678"));
        assertFalse(RegexUtils.isPhoneNumber("1381234567"));
        // The email sample needs a dotted domain, since a@b is rejected.
        assertTrue(RegexUtils.isEmail("a.b@example.com"));
        assertFalse(RegexUtils.isEmail("a@b"));
        // An 18-character ID with a trailing X passes, and 16 characters fails.
        assertTrue(RegexUtils.isIdCardNumber("11010519491231002X"));
        assertFalse(RegexUtils.isIdCardNumber("1101051949123100"));
        // Six characters make a valid password, and three do not.
        assertTrue(RegexUtils.isValidPassword("abc123"));
        assertFalse(RegexUtils.isValidPassword("abc"));
        // Both the hyphenated form and the plain 32-hex form are meeting IDs, while a file name is
        // not.
        assertTrue(RegexUtils.isMeetingId("12600ff7-00de-4727-959c-1de440fde416"));
        assertTrue(RegexUtils.isMeetingId("a8cbf1a0c02311e5aec9001d0924bac5"));
        assertFalse(RegexUtils.isMeetingId("index.html"));
    }
}
