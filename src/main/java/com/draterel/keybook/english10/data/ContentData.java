/*
 * Holds the fixed content catalog: top-level section titles with matching images, the sub-list
 * titles for each section, the resource ids of the page images, and a color palette.
 * createUnitItems pairs unitTitles with unitImages by index, and getTitlesFor maps a section index
 * to its sub-list. createPageImageIds and the colors field look up resources through the
 * MyApplication instance, so that instance must exist before ContentData is constructed or
 * createPageImageIds is called.
 */
package com.draterel.keybook.english10.data;

import android.graphics.Color;

import com.draterel.keybook.english10.MyApplication;
import com.draterel.keybook.english10.R;

import java.util.ArrayList;
import java.util.List;

public class ContentData {


    /**
     * Index i is the section index that getTitlesFor uses, and it pairs with unitImages[i]; both
     * arrays hold 15 entries and must stay the same length.
     */
    public static final String[] unitTitles = {
            "Complete Translation & Words Meaning of Text Book",
            "Questions & Answers of All the Lessons",
            "Review Exercise Unit 1 - 13 (Questions & Answers)",
            "Summaries & Central Ideas",
            "Solved Exercises of Complete Text Book ",
            "Review Exercise (Solved) Unit 1 - 13",
            "Missing Letters",
            "Use of Verbs",
            "Use of Prepositions",
            "Synonyms & Antonyms",
            "Pair of Words",
            "Translation",
            "Text Grammar",
            "Composition",
            "Model Papers"
    };

    private static final int[] unitImages = {
            R.drawable.unit1,
            R.drawable.unit2,
            R.drawable.unit3,
            R.drawable.unit4,
            R.drawable.unit5,
            R.drawable.unit6,
            R.drawable.unit7,
            R.drawable.unit8,
            R.drawable.unit9,
            R.drawable.unit10,
            R.drawable.unit11,
            R.drawable.unit12,
            R.drawable.unit13,
            R.drawable.unit14,
            R.drawable.unit15
    };


    /**
     * Maps a section index from unitTitles to its sub-list, and several sections share one array;
     * for example, 2 and 5 both return the three unitRanges. Indexes 6 to 10 and any other
     * unlisted value fall through to a new empty array, never null.
     */
    public static String[] getTitlesFor(int unitNumber) {
        switch (unitNumber) {
            case 0:
                return lessonTitles;
            case 1:
                return lessonTitles;
            case 2:
                return unitRanges;
            case 3:
                return sectionNames;
            case 4:
                return lessonTitles;
            case 5:
                return unitRanges;
            case 11:
                return translationTopics;
            case 12:
                return grammarSections;
            case 13:
                return writingTopics;
            case 14:
                return boardNames;
        }

        return new String[0];
    }

    public static final String[] lessonTitles = {
            "Hazrat Muhammad (SAW) An Embodiment of Justice",
            "Chinese New Year",
            "Try Again",
            "First Aid",
            "The Rain",
            "Television Vs. News Paper",
            "Little by Little One Walks Far",
            "Peace",
            "Selecting The Right Corner",
            "A World Without Books",
            "Great Expectations",
            "Population Growth & World Food Supplies",
            "Faithfulness"
    };

    public static final String[] unitRanges = {
            "Unit No. 1 - 4",
            "Unit No. 5 - 8",
            "Unit No. 9 - 13"
    };

    public static final String[] sectionNames = {
            "Summaries",
            "Stanzas of The Poems"
    };

    public static final String[] grammarTopics = {
            "Parts of speech",
            "Punctuation and capital letters",
            "The use of capital letters",
            "Solved examples"
    };

    public static final String[] translationTopics = {
            "Translation from Urdu to English \u2013 Text Grammar",
            "Translation of Continuous Passages \u2013 Text Grammar"
    };

    public static final String[] grammarSections = {
            "Grammar",
            "Common Errors",
            "Punctuation & Capital Letters",
            "Direct & Indirect Narration"
    };

    public static final String[] writingTopics = {
            "Paragraphs Writing",
            "Essay Writing"
    };

    public static final String[] boardNames = {
            "Gujranwala Board",
            "Lahore Board"
    };

    /**
     * Built once per ContentData instance by parsing the colors string array; Color.parseColor
     * throws IllegalArgumentException on any entry it cannot read.
     */
    public final List<Integer> colors = loadColorList();

    public ArrayList<UnitItem> createUnitItems() {

        ArrayList<UnitItem> items = new ArrayList<>();

        for (int i = 0; i < unitTitles.length; i++) {
            // unitImages entries beyond unitTitles.length are ignored, while a shorter unitImages
            // throws ArrayIndexOutOfBoundsException here.
            UnitItem item = new UnitItem(unitTitles[i], unitImages[i]);
            items.add(item);
        }

        return items;
    }

    // resource ids of the raw images image_0 .. image_701
    public static ArrayList<Integer> createPageImageIds() {
        ArrayList<Integer> imageIds = new ArrayList<Integer>();
        int i;

        final int LAST_PAGE = 701;

        // The bound is inclusive, so LAST_PAGE 701 gives 702 entries.
        for (i = 0; i <= LAST_PAGE; i++) {
            // getIdentifier returns 0 when no raw resource has that name, so a gap in the
            // numbering adds a 0 entry instead of shrinking the list, and the list index stays
            // equal to the page number.
            int resId = MyApplication.getInstance().getResources().getIdentifier("image_" + i, "raw", MyApplication.getInstance().getPackageName());
            imageIds.add(resId);
        }

        return imageIds;
    }

    private List<Integer> loadColorList() {

        String[] colorStrings = MyApplication.getInstance().getResources().getStringArray(R.array.colors);
        List<Integer> colorList = new ArrayList<>();

        for (String colorStr : colorStrings) {
            colorList.add(Color.parseColor(colorStr));
        }
        return colorList;
    }
}
