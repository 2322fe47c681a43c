package com.symelix.code;

/**
 * Drawable resource ids. Each field name is the field's own value, and the fields are not final,
 * so the values could be reassigned at runtime.
 */
public final class R$drawable {

    public static int drawable_2131165319 = 2131165319;

    public static int drawable_2131165320 = 2131165320;

    public static int drawable_2131165353 = 2131165353;

    public static int drawable_2131165355 = 2131165355;

    public static int drawable_2131165356 = 2131165356;

    public static int drawable_2131165368 = 2131165368;

    public static int drawable_2131165374 = 2131165374;

    public static int drawable_2131165381 = 2131165381;

    public static int drawable_2131165383 = 2131165383;

    public static int drawable_2131165707 = 2131165707;

    public static int drawable_2131165708 = 2131165708;
}
