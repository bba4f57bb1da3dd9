/*
 * Checks GeneralHelper's conversion of dates, years and numbers to Tibetan numerals and its export
 * of the stored terms. The date expectations are built from fixed words plus the tibetan helper,
 * and the export is read back from the log under the tag terms after a full app launch has
 * imported the data.
 */
package com.gartador.tibterm;

import static org.junit.Assert.assertEquals;

import com.gartador.tibterm.helper.GeneralHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GeneralHelperTest {

    /** Arabic digits written as Tibetan ones. */
    private static String tibetan(String digits) {
        StringBuilder tibetan = new StringBuilder();
        for (char digit : digits.toCharArray()) {
            tibetan.append((char) ('\u0f20' + digit - '0'));
        }
        return tibetan.toString();
    }

    @Test
    public void todaysDateIsInTibetanNumerals() {
        LocalDate today = LocalDate.now();

        // The year in full, month and day padded to two digits, so March 5 converts 03 and 05.
        assertEquals("\u0f55\u0fb1\u0f72\u0f0b\u0f63\u0f7c\u0f0b " + tibetan(String.valueOf(today.getYear()))
                        + " \u0f5f\u0fb3\u0f0b " + tibetan(String.format("%02d", today.getMonthValue()))
                        + " \u0f5a\u0f7a\u0f66\u0f0b " + tibetan(String.format("%02d", today.getDayOfMonth())),
                GeneralHelper.getDateInTib());
    }

    @Test
    public void chosenDatesAndYearsWithAndWithoutACase() {
        // The input reads as day, month and year: "05,12,2021" comes out year first, then 12, then
        // 05.
        assertEquals("\u0f55\u0fb1\u0f72\u0f0b\u0f63\u0f7c\u0f0b ༢༠༢༡ \u0f5f\u0fb3\u0f0b ༡༢ \u0f5a\u0f7a\u0f66\u0f0b ༠༥",
                GeneralHelper.getTibetanDate("05,12,2021"));
        assertEquals("༢༠༡༨", GeneralHelper.getTibetanYear("2018"));
        assertEquals("༢༠༣༩", GeneralHelper.getTibetanYear("2039"));
        assertEquals("༣༡", GeneralHelper.getTibetanNumber("31"));
        // Input "-1" gives an empty string rather than a partial conversion.
        assertEquals("", GeneralHelper.getTibetanNumber("-1"));
    }

    @Test
    public void exportLogsEveryStoredTermAsJson() throws Exception {
        AppStart.launch();

        new GeneralHelper().getJSONString(RuntimeEnvironment.getApplication());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("terms");
        // The last entry under the tag is the one this export just wrote.
        JsonObject wordList = JsonParser.parseString(logs.get(logs.size() - 1).msg).getAsJsonObject();
        JsonArray words = wordList.getAsJsonArray("wordRealmResults");
        // 29 is the count the first start's import stores; apple comes first with one meaning.
        assertEquals(29, words.size());
        assertEquals("apple", words.get(0).getAsJsonObject().get("term").getAsString());
        assertEquals(1, words.get(0).getAsJsonObject().getAsJsonArray("meaning").size());
    }
}
