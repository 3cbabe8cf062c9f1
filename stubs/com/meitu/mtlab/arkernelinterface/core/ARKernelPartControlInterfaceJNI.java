// Stand-in for the AR kernel's ARKernelPartControlInterfaceJNI: one part of a loaded effect (its type, face ids, visibility and parameters), read from the effect's configuration.
package com.meitu.mtlab.arkernelinterface.core;

import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.List;
import java.util.Map;

public class ARKernelPartControlInterfaceJNI {
    private final int type;
    private final ARKernelParamControlJNI[] params;
    private boolean visible = true;

    protected ARKernelPartControlInterfaceJNI(Map<String, Object> config) {
        type = PlistFile.integer(config, "Type", 0);
        List<Object> list = PlistFile.list(config, "Params");
        params = new ARKernelParamControlJNI[list.size()];
        for (int i = 0; i < params.length; i++) {
            Map<String, Object> param = PlistFile.asMap(list.get(i));
            int flag = PlistFile.integer(param, "Flag", 0);
            String kind = PlistFile.string(param, "Kind");
            if ("color".equals(kind)) {
                params[i] = new ARKernelParamColorControlJNI(flag, PlistFile.reals(param, "Color"), PlistFile.real(param, "Value", 1f));
            } else if ("check".equals(kind)) {
                params[i] = new ARKernelParamCheckControlJNI(flag, PlistFile.bool(param, "Value"));
            } else {
                params[i] = new ARKernelParamSliderControlJNI(flag, PlistFile.real(param, "Value", 1f));
            }
        }
    }

    static ARKernelPartControlInterfaceJNI create(Map<String, Object> config) {
        String kind = PlistFile.string(config, "Kind");
        if ("static".equals(kind)) {
            return new com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI(config);
        } else if ("hairdaub".equals(kind)) {
            return new com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI(config);
        }
        return new ARKernelPartControlInterfaceJNI(config);
    }

    /**
     * The faces this part applies to; empty means every face. The stand-in draws no face.
     */
    public void a(int[] partIds) {
    }

    public void a(boolean visible) {
        this.visible = visible;
    }

    /**
     * The part's type, from the configuration.
     */
    public int b() {
        return type;
    }

    public ARKernelParamControlJNI[] c() {
        return params;
    }

    public boolean isVisible() {
        return visible;
    }
}
