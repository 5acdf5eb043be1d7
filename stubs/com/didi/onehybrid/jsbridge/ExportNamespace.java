// Stand-in for the hybrid web SDK's (in-house library, not served) record of an exported module.
package com.didi.onehybrid.jsbridge;

public final class ExportNamespace {
    private final String exportModuleName;
    private final Class<?> moduleClass;

    public ExportNamespace(String exportModuleName, Class<?> moduleClass) {
        this.exportModuleName = exportModuleName;
        this.moduleClass = moduleClass;
    }

    public String getExportModuleName() {
        return exportModuleName;
    }

    public Class<?> getModuleClass() {
        return moduleClass;
    }
}
