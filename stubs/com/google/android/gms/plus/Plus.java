/*
 * Stand-in for Google Play services (plus): the signed-in person and account, written from the
 * app's calls. The device has ONE account, set with the system properties gms.account.id,
 * gms.account.name and gms.account.email; it is readable once the client is connected.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Api API = new Api("plus");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");

    public static final PeopleApi PeopleApi = new PeopleApi();
    public static final AccountApi AccountApi = new AccountApi();

    private Plus() {
    }

    public static final class PeopleApi {
        private PeopleApi() {
        }

        /** Null while the client is not connected. */
        public Person getCurrentPerson(GoogleApiClient client) {
            if (!client.isConnected()) {
                return null;
            }
            return new Person(System.getProperty("gms.account.id", "100000000000000000001"),
                    System.getProperty("gms.account.name", "Local User"));
        }
    }

    public static final class AccountApi {
        private AccountApi() {
        }

        public String getAccountName(GoogleApiClient client) {
            return System.getProperty("gms.account.email", "local.user@example.com");
        }

        /** The one account stays on the device, so there is nothing to clear. */
        public void clearDefaultAccount(GoogleApiClient client) {
        }
    }
}
