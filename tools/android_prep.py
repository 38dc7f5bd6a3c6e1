#!/usr/bin/env python3
"""Android build step, run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that Maven copied to target/aars (target/test-aars for test-only ones):
   the classes go to target/classes (target/test-classes), the resources are kept for aapt.
2. Runs one aapt (v1) over the app's resources and every AAR's resources, linked against
   framework-res.apk: writes target/app.ap_ (read by Robolectric) and R.java.
3. Writes R.java into every package that takes R from the app: the AAR packages, the packages
   that code imports R from, and the packages whose files use R bare.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root, framework = sys.argv[1], sys.argv[2]
target = os.path.join(root, 'target')
unpacked = os.path.join(target, 'aar')
gen = os.path.join(target, 'generated-sources', 'r')


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return out


def fix_values(res):
    # aapt v1 rejects <id name=".."/> and <public> entries of libraries.
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<public [^>]*/>', '', new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


shutil.rmtree(unpacked, ignore_errors=True)
main_aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
names = {os.path.basename(a) for a in main_aars}
libs = [unpack(a, os.path.join(target, 'classes')) for a in main_aars]
for a in sorted(glob.glob(os.path.join(target, 'test-aars', '*.aar'))):
    if os.path.basename(a) not in names:
        unpack(a, os.path.join(target, 'test-classes'))

res_dirs, packages = [os.path.join(root, 'src', 'main', 'res')], set()
for lib in libs:
    res = os.path.join(lib, 'res')
    if os.path.isdir(res) and os.listdir(res):
        fix_values(res)
        res_dirs.append(res)
    r_txt = os.path.join(lib, 'R.txt')
    if os.path.exists(r_txt) and os.path.getsize(r_txt):
        packages.add(re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
       '-I', framework, '-J', gen, '-F', os.path.join(target, 'app.ap_')]
assets = os.path.join(root, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
for r in res_dirs:
    cmd += ['-S', r]
subprocess.run(cmd, check=True)

# Packages that code takes R from: `import x.y.R;`, or a bare `R.type.name` without an import.
for src_root in (os.path.join(root, 'src', 'main', 'java'), os.path.join(root, 'stubs')):
    for dp, _, files in os.walk(src_root):
        for f in files:
            if not f.endswith('.java'):
                continue
            text = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
            packages.update(re.findall(r'^import\s+([\w.]+)\.R\s*;', text, re.M))
            if re.search(r'(?<![\w.])R\.[a-z]+\.\w', text) and not re.search(r'^import\s+[\w.]+\.R\s*;', text, re.M):
                m = re.search(r'^package\s+([\w.]+)\s*;', text, re.M)
                if m:
                    packages.add(m.group(1))

app_r = glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True)[0]
text = open(app_r, encoding='utf-8').read()
app_package = re.search(r'^package\s+([\w.]+)\s*;', text, re.M).group(1)
for p in sorted(packages - {app_package}):
    d = os.path.join(gen, *p.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(text.replace('package ' + app_package + ';', 'package ' + p + ';', 1))
