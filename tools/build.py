#!/usr/bin/env python3
"""Build steps that Maven has no plugin for.

  build.py aars   TARGET        unpack the copied AARs: classes into TARGET/classes, the rest kept
                                in TARGET/unpacked/<name>/ (res/, AndroidManifest.xml)
  build.py srcset ROOT TARGET   mirror the compile set (ROOT/sources.txt) of ROOT/src/main/java
                                into TARGET/src-set, so that no left-out file is read
  build.py aapt   ROOT TARGET   make R (app packages and the AARs' packages) and the compiled
                                resources with Debian's aapt, and Robolectric's test config and config
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# framework attributes newer than the API 29 framework that Debian's aapt knows
NEWER_ATTRS = ('lStar',)


def aars(target):
    src, out, classes = (os.path.join(target, d) for d in ('aar', 'unpacked', 'classes'))
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(src)):
        if not name.endswith('.aar'):
            continue
        dest = os.path.join(out, name[:-4])
        with zipfile.ZipFile(os.path.join(src, name)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')]
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        # Kotlin finds top-level functions (viewModelScope, ...) through *.kotlin_module
                        if not entry.startswith('META-INF/') or entry.startswith('META-INF/services/') \
                                or entry.endswith('.kotlin_module'):
                            z.extract(entry, classes)
        for dirpath, _, files in os.walk(os.path.join(dest, 'res')):
            for f in files:
                if os.path.basename(dirpath).startswith('values') and f.endswith('.xml'):
                    fix_values(os.path.join(dirpath, f))
                elif os.path.basename(dirpath).startswith('layout') and f.endswith('.xml'):
                    # an id named before the view that declares it: aapt wants '@+id' there
                    path = os.path.join(dirpath, f)
                    text = open(path, encoding='utf-8').read()
                    if '"@id/' in text:
                        open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))


STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'\s*<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)


def fix_values(path):
    """Debian's aapt reads no <id> tag, no attribute named twice in one styleable and no format
    given again to a framework attribute."""
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def dedupe(m):
        seen = set()

        def one(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            if a.group(1)[len('android:'):] in NEWER_ATTRS:
                return ''
            if a.group(1).startswith('android:'):
                return re.sub(r'\s+format="[^"]*"', '', a.group(0))
            return a.group(0)
        return m.group(1) + ATTR.sub(one, m.group(2)) + m.group(3)
    new = STYLEABLE.sub(dedupe, new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)


def read_set(root):
    """sources.txt: '+ glob' brings files in, '- glob' leaves them out; the last match wins."""
    rules = []
    with open(os.path.join(root, 'sources.txt')) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                rules.append((line[0] == '+', line[1:].strip()))
    return rules


def in_set(path, rules):
    keep = False
    for plus, pattern in rules:
        if fnmatch.fnmatchcase(path, pattern):
            keep = plus
    return keep


def srcset(root, target):
    base = os.path.join(root, 'src', 'main', 'java')
    out = os.path.join(target, 'src-set')
    shutil.rmtree(out, ignore_errors=True)
    rules = read_set(root)
    count = 0
    for dirpath, _, files in os.walk(base):
        for name in files:
            full = os.path.join(dirpath, name)
            rel = os.path.relpath(full, base).replace(os.sep, '/')
            if in_set(rel, rules):
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(full, dest)
                count += 1
    print('compile set: %d files' % count)


R_IMPORT = re.compile(r'^import\s+([\w.]+)\.R\s*;?\s*$', re.M)  # Kotlin: no ';'
R_USE = re.compile(r'(?<![\w.])R\.(?:id|layout|string|color|drawable|dimen|style|styleable|attr|array|anim|raw|mipmap|xml|integer|bool|animator|font|interpolator|plurals|menu|transition)\b')
R_QUALIFIED = re.compile(r'\b([a-z][\w]*(?:\.[a-z][\w]*)+)\.R\.[a-z]+\.')
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)


def r_packages(root, target):
    """The packages that the compile set and stubs take R from, less those that hold their own R."""
    wanted, own = set(), set()
    for base in (os.path.join(target, 'src-set'), os.path.join(root, 'stubs')):
        for dirpath, _, files in os.walk(base):
            for name in files:
                if not name.endswith(('.java', '.kt')):
                    continue
                text = open(os.path.join(dirpath, name), encoding='utf-8', errors='replace').read()
                pkg = PACKAGE.search(text)
                if name in ('R.java', 'R.kt') and pkg:
                    own.add(pkg.group(1))
                    continue
                imported = R_IMPORT.findall(text)
                wanted.update(imported)
                wanted.update(R_QUALIFIED.findall(text))
                if pkg and not imported and R_USE.search(text):
                    wanted.add(pkg.group(1))
    return wanted - own


def aapt(root, target):
    unpacked = os.path.join(root, 'aars', 'target', 'unpacked')
    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs, packages = [os.path.join(root, 'src', 'main', 'res')], set()
    for name in sorted(os.listdir(unpacked)):
        lib = os.path.join(unpacked, name)
        man = os.path.join(lib, 'AndroidManifest.xml')
        symbols = os.path.join(lib, 'R.txt')
        if os.path.exists(man) and os.path.exists(symbols) and os.path.getsize(symbols):
            packages.add(re.search(r'package="([\w.]+)"', open(man, encoding='utf-8').read()).group(1))
        if os.path.isdir(os.path.join(lib, 'res')):
            res_dirs.append(os.path.join(lib, 'res'))
    packages |= r_packages(root, target)
    packages.discard('com.baidu.student')
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk,
           '--extra-packages', ':'.join(sorted(packages))]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    subprocess.run(cmd, check=True)
    # a styleable index of a newer framework attribute reads the library's own attribute
    for dirpath, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(dirpath, name)
            text = open(path, encoding='utf-8').read()
            for attr in NEWER_ATTRS:
                text = re.sub(r'(public static final int (\w+)_%s\s*=\s*\d+;)' % attr,
                              r'\1\n        public static final int \2_android_%s = \2_%s;' % (attr, attr), text)
            open(path, 'w', encoding='utf-8').write(text)
    conf = os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.baidu.student\n')
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)
    # Robolectric's own config: the SDK, and the shadow that stands in for the layout library's
    # native methods (stubs/com/baidu/bdlayout/layout/jni), the one that measures web views, and
    # the one whose back ends in the activity's own finish(), as a device's does, the one that answers
    # the app's running task, the one that binds the app's own services, the PDF engine's and the one that encodes camera frames as JPEG
    with open(os.path.join(target, 'generated-test-resources', 'robolectric.properties'), 'w') as f:
        f.write('sdk=35\n')
        f.write('shadows=com.baidu.bdlayout.layout.jni.ShadowLayoutEngineNative,'
                'com.baidu.wenku.h5servicecomponent.component.ShadowMeasuredWebView,'
                'com.baidu.student.ShadowDeviceBackActivity,'
                'com.baidu.student.ShadowDeviceTasksActivityManager,'
                'com.baidu.student.ShadowDeviceServicesContextImpl,'
                'com.zaltero.general.ShadowRtNative,com.zaltero.general.ShadowFileReadNative,'
                'com.zaltero.general.ShadowPdfDocNative,com.zaltero.general.ShadowPdfPageNative,'
                'com.baidu.wenku.newscanmodule.main.analysis.ShadowJpegYuvImage\n')


if __name__ == '__main__':
    step, args = sys.argv[1], sys.argv[2:]
    {'aars': aars, 'srcset': srcset, 'aapt': aapt}[step](*args)
