#!/usr/bin/env python3
"""The resource step of the build: puts each library's classes.jar on the classpath, makes aapt 1
able to read the libraries' res/, links the app's and the libraries' resources with Debian's aapt
(R.java for every package and resources.ap_), and writes Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
test_aars = ("monitor-", "espresso-idling-resource-")

aars = []
for path in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    aar = path[:-len(".aar")]
    shutil.rmtree(aar, ignore_errors=True)
    with zipfile.ZipFile(path) as z:
        z.extractall(aar)
    aars.append(aar)
for aar in aars:
    jar = os.path.join(aar, "classes.jar")
    if os.path.exists(jar):
        out = "test-classes" if os.path.basename(aar).startswith(test_aars) else "classes"
        with zipfile.ZipFile(jar) as z:
            z.extractall(os.path.join(target, out), [n for n in z.namelist() if not n.startswith("META-INF/")])

libres = os.path.join(target, "libres")
shutil.rmtree(libres, ignore_errors=True)
macros, packages, res_dirs = {}, [], []
for aar in aars:
    res = os.path.join(aar, "res")
    if os.path.basename(aar).startswith(test_aars) or not os.path.isdir(res) or not os.listdir(res):
        continue
    packages.append(re.search(r'package="([^"]+)"', open(os.path.join(aar, "AndroidManifest.xml")).read()).group(1))
    copy = os.path.join(libres, os.path.basename(aar))
    res_dirs.append(copy)
    for folder in os.listdir(res):
        # Folders for API 30 and above need framework resources that aapt's framework lacks.
        level = re.search(r"-v(\d+)(-|$)", folder)
        if level and int(level.group(1)) >= 30:
            continue
        shutil.copytree(os.path.join(res, folder), os.path.join(copy, folder))

files = [f for d in res_dirs for f in glob.glob(os.path.join(d, "*", "*.xml"))]
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
        macros[name] = value
for f in files:
    text = open(f, encoding="utf-8").read()
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'<attr[^>]*name="android:[^"]*"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    if os.path.basename(os.path.dirname(f)).startswith("layout"):
        text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    open(f, "w", encoding="utf-8").write(text)

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.ap_")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(root, "src/main/res")]
for d in res_dirs:
    command += ["-S", d]
command += ["-I", framework, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
subprocess.run(command, check=True)

config = os.path.join(target, "classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.renvovel.opennavbar\n"
              % (manifest, apk))
