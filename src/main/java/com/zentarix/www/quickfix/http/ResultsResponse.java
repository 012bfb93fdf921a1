package com.zentarix.www.quickfix.http;

import java.util.List;

/**
 * The info of a list response: {"results":[...]}.
 */
public class ResultsResponse<T> {

    List<T> results;

    public List<T> getResults() {
        return results;
    }
}
