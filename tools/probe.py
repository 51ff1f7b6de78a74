#!/usr/bin/env python3
"""Finds the compile set: compiles every Java file of src/main/java (with stubs/ and R made from
the current resources), drops the files that have errors and tries again until the rest compiles.

  tools/probe.py [--write] [--why PATH...]

--write   rewrites sources.txt to the files that compile
--why     prints the errors of these files (paths relative to src/main/java) from the first round
Needs `mvn install` to have run once (aars/target/classes). Work files go to target/probe/.
"""
import fcntl, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BASE = os.path.join(ROOT, 'src', 'main', 'java')
WORK = os.path.join(ROOT, 'target', 'probe')
sys.path.insert(0, os.path.join(ROOT, 'tools'))
import build  # noqa: E402


def classpath():
    cache = os.path.join(WORK, 'cp.txt')
    poms = [os.path.join(ROOT, d, 'pom.xml') for d in ('.', 'aars', 'app')]
    if not os.path.exists(cache) or any(os.path.getmtime(p) > os.path.getmtime(cache) for p in poms):
        subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-pl', 'app',
                        '-Dmdep.outputFile=' + cache], cwd=ROOT, check=True)
    return open(cache).read().strip() + os.pathsep + os.path.join(ROOT, 'aars', 'target', 'classes')


def java_files(top):
    out = []
    for d, _, fs in os.walk(top):
        for f in fs:
            if f.endswith('.java'):
                out.append(os.path.join(d, f))
    return out


def compact(included):
    """Globs for whole folders that compile, single paths for the rest."""
    every = {}
    for path in java_files(BASE):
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
            rules.append('+ %s/*.java' % k)
            covered.append(k)
    for rel in sorted(r for r, ok in every.items() if ok):
        if not any(rel.startswith(c + '/') for c in covered):
            rules.append('+ ' + rel)
    return rules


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
    extra = java_files(os.path.join(ROOT, 'stubs')) + java_files(os.path.join(WORK, 'generated-sources', 'r'))
    files = [p for p in java_files(BASE)
             if not os.path.relpath(p, BASE).startswith('src' + os.sep) and not p.endswith('.2.java')]
    bad, rnd = set(), 0
    while True:
        rnd += 1
        cur = [p for p in files if p not in bad]
        args = os.path.join(WORK, 'args.txt')
        open(args, 'w').write('\n'.join(cur + extra))
        out_dir = os.path.join(WORK, 'classes')
        shutil.rmtree(out_dir, ignore_errors=True)
        os.makedirs(out_dir)
        p = subprocess.run(['javac', '-J-Xmx4g', '-J-Xss8m', '-nowarn', '-proc:none', '-encoding', 'UTF-8',
                            '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-d', out_dir,
                            '-cp', cp, '-sourcepath', '', '@' + args], capture_output=True, text=True)
        log = p.stdout + p.stderr
        open(os.path.join(WORK, 'round%d.log' % rnd), 'w').write(log)
        if rnd == 1:
            for w in why:
                target = os.path.join(BASE, w)
                for block in re.split(r'\n(?=/)', log):
                    if block.startswith(target + ':'):
                        print(block)
        new = set()
        for m in re.finditer(r'^(/\S+?\.(?:java)):\d+: error:', log, re.M):
            if m.group(1).startswith(BASE + os.sep):
                new.add(m.group(1))
            else:
                print('error outside the sources:', m.group(1))
        print('round %d: %d files, %d with errors' % (rnd, len(cur), len(new)), flush=True)
        if not new:
            break
        bad |= new
    included = {os.path.relpath(p, BASE).replace(os.sep, '/') for p in cur}
    print('compiles: %d of %d Java files' % (len(included), len(files)))
    if write:
        head = [l for l in open(os.path.join(ROOT, 'sources.txt')) if l.startswith('#')]
        head = [l for l in head if 'first set' not in l]
        with open(os.path.join(ROOT, 'sources.txt'), 'w') as f:
            f.writelines(head)
            f.write('\n'.join(compact(included)) + '\n')


if __name__ == '__main__':
    main()
