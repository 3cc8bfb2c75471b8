// Stand-in for the host's plug-in framework constants: D names the bundle that holds this module.
package net.jaltador.small;

public class g {
    public static final String D = "com.zaltatro.moduletag";
}
