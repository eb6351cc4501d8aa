package view;

import app.game.view.BoardScreen;

/** A game table screen that GameController shows the splash button on. */
public class BigTable extends BoardScreen {
}
