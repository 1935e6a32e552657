/*
 * A singleton registered as "transactionService"; its init message carries that path with an empty
 * update.
 */
package com.melrilio.td.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's "transactionService"; the program defines nothing more for it than its name.
 */
@Singleton
public class TransactionApi extends NamedJsApiService {

    @Inject
    public TransactionApi() {
        super("transactionService");
    }
}
