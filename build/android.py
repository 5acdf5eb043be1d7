#!/usr/bin/env python3
"""Build step for the Android parts that Maven has no plugin for.

1. Copies src/main/java to target/src-main without the files that left-out.txt names.
2. Puts the classes of every AAR in target/aars into target/classes.
3. Compiles the app's and the AARs' resources with Debian's aapt into target/resources.apk,
   and writes R for the manifest's package, the AARs' packages and build/r-packages.txt.
4. Points Robolectric at that apk (com/android/tools/test_config.properties).
"""
import filecmp, os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def lines(path):
    if not os.path.exists(path):
        return []
    with open(path, encoding="utf-8") as f:
        return [l.split()[0] for l in f if l.strip() and not l.startswith("#")]


def copy_sources():
    src, dst = os.path.join(base, "src/main/java"), os.path.join(target, "src-main")
    left_out = {os.path.normpath(os.path.join(base, p)) for p in lines(os.path.join(base, "left-out.txt"))}
    wanted = set()
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            if os.path.normpath(path) in left_out:
                continue
            rel = os.path.relpath(path, src)
            wanted.add(rel)
            out = os.path.join(dst, rel)
            if not os.path.exists(out) or not filecmp.cmp(path, out, shallow=False):
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(path, out)
    for root, _, files in os.walk(dst):
        for name in files:
            path = os.path.join(root, name)
            if os.path.relpath(path, dst) not in wanted:
                os.remove(path)


def fix_library_res(res):
    """Three textual changes that let aapt 1 (API 29) read newer library resources."""
    for root, _, files in os.walk(res):
        folder = os.path.basename(root)
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = orig = f.read()
            if folder.startswith("values"):
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*\bname="android:[^"]+"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            if text != orig:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)


def unpack_aars():
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(target, "aar", name[:-4])
        stamp = os.path.join(out, ".done")
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            if not os.path.exists(stamp):
                shutil.rmtree(out, ignore_errors=True)
                aar.extractall(out)
                fix_library_res(os.path.join(out, "res"))
                open(stamp, "w").close()
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith((".class", ".kotlin_module")) and not os.path.exists(os.path.join(classes, entry)):
                            z.extract(entry, classes)
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    return res_dirs, packages


def aapt(res_dirs, packages):
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    r_dir = os.path.join(target, "generated-sources/r")
    apk = os.path.join(target, "resources.apk")
    own = [p for p in lines(os.path.join(base, "build/r-packages.txt"))]
    # material's resources override appcompat's: the library that depends on others comes first
    res_dirs.sort(key=lambda d: (0 if "material" in d else 1, d))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", r_dir, "-F", apk, "--extra-packages", ":".join(sorted(set(packages + own)))]
    app_res = os.path.join(base, "src/main/res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in res_dirs:
        cmd += ["-S", d]
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n" % (
            apk, manifest, re.search(r'package="([^"]+)"', open(manifest).read()).group(1)))


copy_sources()
aapt(*unpack_aars())
