package app.game.group;

/**
 * Type of GameController.panelController, which nothing reads.
 */
public class PanelController {
}
