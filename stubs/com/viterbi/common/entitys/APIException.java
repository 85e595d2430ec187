// Stand-in for the maker's base library (com.viterbi.common): the error a failed request reports.
package com.viterbi.common.entitys;

public class APIException extends Exception {
    public APIException(String message, Throwable cause) {
        super(message, cause);
    }
}
