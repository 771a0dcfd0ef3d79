// Stand-in for the forum's servers: the five-card paths of host 4 (merchants, cards, levels, records, orders).
package forumserver;

class FiveRoutes {
    static void register(final ForumServer s) {
    }
}
