// Stand-in for the maker's ad and statistics SDK (com.viterbi.basecore): its page names.
package com.viterbi.basecore;

public class EventStatConstant {
    public static final String PAGE_TAB1 = "page_tab1";
}
