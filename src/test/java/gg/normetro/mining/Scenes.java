package gg.normetro.mining;

import gg.normetro.client.Launcher;

import java.lang.reflect.Field;

/** Runs test scenes through the launcher, as the README's start does. */
final class Scenes
{
    static Launcher start(String scene) throws Exception
    {
        // A plugin line in the scene comes later and replaces this one.
        Launcher launcher = Launcher.load("plugin gg.normetro.mining.SquireMiner\n" + scene);
        launcher.start();
        return launcher;
    }

    static Launcher play(String scene) throws Exception
    {
        Launcher launcher = start(scene);
        // The scene's ticks line sets the count, which is 1 if the scene has none.
        launcher.play(launcher.getTicks());
        return launcher;
    }

    static String log(Launcher launcher)
    {
        return String.join("\n", launcher.getClient().getActionLog());
    }

    static String log(String scene) throws Exception
    {
        return log(play(scene));
    }

    static String lines(int count, String line)
    {
        // lines(2, "a") gives "a\na\n".
        return (line + "\n").repeat(count);
    }

    /** The text a class decoded for itself at load, as the code holds it. */
    static String decoded(Class<?> type, String field, int index) throws ReflectiveOperationException
    {
        Field strings = type.getDeclaredField(field);
        strings.setAccessible(true);
        // get(null) needs a static field.
        return ((String[]) strings.get(null))[index];
    }
}
