#!/usr/bin/env python3
"""Finds the compile set: compiles every Kotlin and Java file of src/main/java (with stubs/ and R
made from the current resources), drops the files that have errors and tries again until the rest
compiles. Kotlin compiles all or nothing and first, reading the Java files as sources: its loop runs
over the Kotlin files, then javac's over the Java files with the Kotlin classes; while javac drops
files, both run again.

  tools/probe.py [--write] [--why PATH...]

--write   rewrites sources.txt to the files that compile
--why     prints the errors of these files (paths relative to src/main/java) from the first round
          (Java: round1.log; Kotlin: kt-round1.log)
Needs `mvn install` to have run once (aars/target/classes). Work files go to target/probe/.
"""
import fcntl, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BASE = os.path.join(ROOT, 'src', 'main', 'java')
WORK = os.path.join(ROOT, 'target', 'probe')
sys.path.insert(0, os.path.join(ROOT, 'tools'))
import build  # noqa: E402


def classpath():
    # compile scope (with provided): a test library on it would only mislead
    cache = os.path.join(WORK, 'cp-compile.txt')
    poms = [os.path.join(ROOT, d, 'pom.xml') for d in ('.', 'aars', 'app')]
    if not os.path.exists(cache) or any(os.path.getmtime(p) > os.path.getmtime(cache) for p in poms):
        subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-pl', 'app', '-DincludeScope=compile',
                        '-Dmdep.outputFile=' + cache], cwd=ROOT, check=True)
    return open(cache).read().strip() + os.pathsep + os.path.join(ROOT, 'aars', 'target', 'classes')


def kotlinc():
    """The Kotlin compiler of the build's Kotlin version and what it needs (its Maven dependencies,
    one after the other), from the local Maven repository: the Kotlin plugin has put them there."""
    repo = os.path.join(os.path.expanduser('~'), '.m2', 'repository')
    v = re.search(r'<kotlin.version>([^<]+)<', open(os.path.join(ROOT, 'pom.xml')).read()).group(1)
    todo, jars = [('org.jetbrains.kotlin', 'kotlin-compiler', v)], []
    while todo:
        g, a, ver = todo.pop()
        base = os.path.join(repo, *g.split('.'), a, ver, '%s-%s' % (a, ver))
        if base + '.jar' in jars or not os.path.exists(base + '.jar'):
            continue
        jars.append(base + '.jar')
        pom = open(base + '.pom').read() if os.path.exists(base + '.pom') else ''
        pom = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', pom, flags=re.S)
        for dep in re.findall(r'<dependency>(.*?)</dependency>', pom, re.S):
            m = re.search(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>([^<$]+)</version>', dep)
            if m and '<scope>test' not in dep:
                todo.append(m.groups())
    return os.pathsep.join(jars)


def java_files(top, ext='.java'):
    out = []
    for d, _, fs in os.walk(top):
        for f in fs:
            if f.endswith(ext):
                out.append(os.path.join(d, f))
    return out


def compact(included, ext='.java'):
    """Globs for whole folders that compile, single paths for the rest."""
    every = {}
    for path in java_files(BASE, ext):
        rel = os.path.relpath(path, BASE).replace(os.sep, '/')
        every[rel] = rel in included
    total, good = {}, {}
    for rel, ok in every.items():
        parts = rel.split('/')
        for i in range(1, len(parts)):
            k = '/'.join(parts[:i])
            total[k] = total.get(k, 0) + 1
            good[k] = good.get(k, 0) + ok
    rules, covered = [], []
    for k in sorted(total):
        if any(k.startswith(c + '/') for c in covered):
            continue
        if good[k] == total[k]:
            rules.append('+ %s/*%s' % (k, ext))
            covered.append(k)
    for rel in sorted(r for r, ok in every.items() if ok):
        if not any(rel.startswith(c + '/') for c in covered):
            rules.append('+ ' + rel)
    return rules


ROUNDS = {}


def java_errors(log):
    return {os.path.join(ROOT, m) for m in re.findall(r'^(\S+?\.java):\d+: error:', log, re.M)}


def kt_errors(log):
    """The files that kotlinc names errors in or fails on, and the files of the classes whose
    supertypes it could not resolve (it names only the classes)."""
    out = {os.path.join(ROOT, m) for m in re.findall(r'^(\S+?\.kt):\d+:\d+: error:', log, re.M)}
    out.update(re.findall(r'^File being compiled: (?:\(\d+,\d+\) in )?(\S+?\.kt)', log, re.M))
    for fq in re.findall(r'^\s+(?:class|interface|object) ([\w.]+), unresolved supertypes:', log, re.M):
        parts = fq.split('.')
        top = next(i for i, p in enumerate(parts) if p[:1].isupper() or i == len(parts) - 1)
        folder = os.path.join(BASE, *parts[:top])
        java = os.path.join(folder, parts[top] + '.java')
        kts = [k for k in java_files(folder, '.kt') if os.path.dirname(k) == folder and
               re.search(r'\b(?:class|interface|object)\s+%s\b' % parts[top], open(k, encoding='utf-8').read())]
        out.update([java] if os.path.exists(java) else kts or [fq])
    return out


def compile_loop(name, files, bad, command, errors, why):
    """Compiles files less bad, adds the files with errors to bad and tries again until the rest
    compiles. Returns the files that compile; each round's log goes to WORK/<name><n>.log."""
    while True:
        rnd = ROUNDS[name] = ROUNDS.get(name, 0) + 1
        cur = [p for p in files if p not in bad]
        log, code = command(cur) if cur else ('', 0)
        open(os.path.join(WORK, '%s%d.log' % (name, rnd)), 'w').write(log)
        if rnd == 1:
            for w in why:
                target = os.path.join(BASE, w)
                for block in re.split(r'\n(?=/|src/)', log):
                    if block.startswith((target + ':', os.path.relpath(target, ROOT) + ':')):
                        print(block)
        new = set()
        for path in errors(log):
            if path.startswith(BASE + os.sep):
                new.add(path)
            else:
                print('error outside the sources:', path)
        if not new and code:
            sys.exit('%s %d failed and names no file: see its log' % (name, rnd))
        print('%s %d: %d files, %d with errors' % (name, rnd, len(cur), len(new)), flush=True)
        if not new:
            return cur
        bad |= new


def main():
    write = '--write' in sys.argv
    why = sys.argv[sys.argv.index('--why') + 1:] if '--why' in sys.argv else []
    os.makedirs(WORK, exist_ok=True)
    # one probe at a time on this machine: each javac of the whole tree takes gigabytes
    lock = open(os.path.join(tempfile.gettempdir(), 'probe.lock'), 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)
    cp = classpath()
    # R for every package that any file takes R from, made from the current resources
    tree = os.path.join(WORK, 'src-set')
    shutil.rmtree(tree, ignore_errors=True)
    shutil.copytree(BASE, tree)
    build.aapt(ROOT, WORK)
    stubs = os.path.join(ROOT, 'stubs')
    extra = java_files(stubs) + java_files(os.path.join(WORK, 'generated-sources', 'r'))
    own = lambda p: not os.path.relpath(p, BASE).startswith('src' + os.sep) and '.2.' not in os.path.basename(p)
    files = [p for p in java_files(BASE) if own(p)]
    kt_files = [p for p in java_files(BASE, '.kt') if own(p)]
    kt_out, out_dir, kc = os.path.join(WORK, 'kt-classes'), os.path.join(WORK, 'classes'), kotlinc()

    def run(cmd, args, paths):
        open(os.path.join(WORK, args), 'w').write('\n'.join(paths))
        p = subprocess.run(cmd + ['@' + os.path.join(WORK, args)], cwd=ROOT, capture_output=True, text=True)
        return p.stdout + p.stderr, p.returncode

    def kotlin(cur):
        # the Java files of the set so far are read as sources; javac compiles them after
        shutil.rmtree(kt_out, ignore_errors=True)
        return run(['java', '-Xmx3g', '-Xss8m', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                    '-no-stdlib', '-no-reflect', '-nowarn', '-jvm-target', '17', '-Xjvm-default=all-compatibility', '-Xnullability-annotations=@android.annotation:warn',
                    '-d', kt_out, '-cp', cp], 'kt-args.txt',
                   cur + java_files(stubs, '.kt') + [p for p in java_set if p not in kt_bad] + extra)

    def java(cur):
        shutil.rmtree(out_dir, ignore_errors=True)
        os.makedirs(out_dir)
        return run(['javac', '-J-Xmx4g', '-J-Xss8m', '-nowarn', '-proc:none', '-encoding', 'UTF-8',
                    '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-d', out_dir,
                    '-cp', cp + os.pathsep + kt_out, '-sourcepath', ''], 'args.txt', cur + extra)

    # Kotlin first, then javac with its classes; files that javac drops may take Kotlin files
    # with them, and those Java files again: until a pass drops nothing
    bad, kt_bad, java_set = set(), set(), files
    while True:
        n = len(kt_bad)
        kt_set = compile_loop('kt-round', kt_files, kt_bad, kotlin, kt_errors, why)
        bad |= {p for p in kt_bad if p.endswith('.java')}  # their supertypes fail javac too
        if java_set is not files and len(kt_bad) == n:
            break
        n = len(bad)
        java_set = compile_loop('round', files, bad, java, java_errors, why)
        if len(bad) == n:
            break
    included = {os.path.relpath(p, BASE).replace(os.sep, '/') for p in java_set}
    kt_included = {os.path.relpath(p, BASE).replace(os.sep, '/') for p in kt_set}
    print('compiles: %d of %d Java files, %d of %d Kotlin files'
          % (len(included), len(files), len(kt_included), len(kt_files)))
    if write:
        head = [l for l in open(os.path.join(ROOT, 'sources.txt')) if l.startswith('#')]
        head = [l for l in head if 'first set' not in l]
        with open(os.path.join(ROOT, 'sources.txt'), 'w') as f:
            f.writelines(head)
            f.write('\n'.join(compact(included) + compact(kt_included, '.kt')) + '\n')


if __name__ == '__main__':
    main()
