// Stand-in for the Squire task framework's TaskDesc: a task's name, priority (highest runs
// first), whether it ends the tick when it acts, and whether it gets events.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	int priority() default 0;

	boolean blocking() default false;

	boolean register() default false;
}
