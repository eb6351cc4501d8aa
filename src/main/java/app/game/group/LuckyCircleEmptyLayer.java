package app.game.group;

/**
 * Layer that holds no content of its own.
 */
public class LuckyCircleEmptyLayer extends k.a.f.c_2 {
}
