// Stand-in for the forum's servers: the wallet paths of host 7 (tokens, signed requests, accounts, transactions).
package forumserver;

class WalletRoutes {
    static void register(final ForumServer s) {
    }
}
