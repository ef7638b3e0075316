package app.model;

import app.sync.RecordId;

/**
 * A challenge (table game): a game between the user and an opponent, with its bet and result.
 */
public final class Challenge extends QuestionCategoryBase {

    /**
     * The other player. The cached opponent is returned only if its id matches the stored
     * opponentId pointer. Otherwise it is dropped and reloaded by id through ForeignKeyAction.
     * Returns null when no key is known.
     */
    public final UserProfile getOpponent() {
        GameTable gameColumns = this.columns;
        UserProfile current = (UserProfile) this.getRelatedRecord(gameColumns.opponentRelation);
        RecordId pointer = (RecordId) this.values.get(gameColumns.opponentId);
        Long opponentKey;
        if (pointer == null) {
            opponentKey = current != null ? current.getOwnerId() : null;
        } else {
            opponentKey = pointer.getValue();
        }

        if (current != null) {
            if (current.getOwnerId().equals(opponentKey)) {
                return current;
            }

            this.setRelated(gameColumns.opponentRelation, null);
        }

        if (opponentKey != null) {
            UserProfile loaded = (UserProfile) ForeignKeyAction.instance.findRecord(opponentKey);
            this.setRelated(gameColumns.opponentRelation, loaded);
            return loaded;
        }

        return null;
    }

    /**
     * The points at stake; the value must be set.
     */
    public final int getBetPoints() {
        return (Integer) this.values.get(this.columns.betPoints);
    }

    /** The challenge's game id. */
    public final Long getId() {
        return getParentId();
    }
}
