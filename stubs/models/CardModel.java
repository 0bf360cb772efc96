// Stand-in for the library singleton a Firebase component factory hands out by default (models.CardModel.INSTANCE).
package models;

public final class CardModel {
    public static final CardModel INSTANCE = new CardModel();

    private CardModel() {}
}
