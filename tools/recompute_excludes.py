#!/usr/bin/env python3
"""Recomputes the pom's src.excludes: compiles src/main/java + stubs/ with nothing excluded, leaves out every file
that fails, and repeats until the rest compiles; then writes the list (whole folders as dir/*) into pom.xml.
Usage (from the project root): python3 tools/recompute_excludes.py [buildDir]"""
import os, re, shutil, subprocess, sys, tempfile

root = os.path.abspath(os.path.dirname(__file__) + '/..')
bd = sys.argv[1] if len(sys.argv) > 1 else tempfile.mkdtemp(prefix='excludes-')
listfile = os.path.join(bd, 'excludes.txt')
java = os.path.join(root, 'src/main/java')
stubs = {}
for d, _, fs in os.walk(os.path.join(root, 'stubs')):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), os.path.join(root, 'stubs'))
        if '/' in rel:
            stubs[rel.split('/', 1)[1]] = 'stubs/' + rel
err = re.compile(r'^\[ERROR\] ' + re.escape(bd) + r'/src/(\S+?\.(?:kt|java))[:]')
excluded = set()
os.makedirs(bd, exist_ok=True)
while True:
    open(listfile, 'w').write('\n'.join(sorted(excluded)) + '\n')
    for d in ('classes', 'kotlin-classes'):
        shutil.rmtree(os.path.join(bd, d), ignore_errors=True)
    r = subprocess.run(['mvn', '-B', '-o', '-DbuildDir=' + bd, '-Dsrc.excludes=@' + listfile, 'compile'],
                       cwd=root, capture_output=True, text=True)
    bad = {m.group(1) for m in map(err.match, r.stdout.splitlines()) if m}
    bad |= {c.replace('.', '/') + '.java' for c in re.findall(r'duplicate class: ([\w.]+)', r.stdout)
            if os.path.exists(os.path.join(java, c.replace('.', '/') + '.java'))}
    bad = {stubs[b] if b in stubs and not os.path.exists(os.path.join(java, b)) else b for b in bad}
    print('failing:', len(bad), 'excluded:', len(excluded), flush=True)
    if r.returncode == 0 or not bad - excluded:
        break
    excluded |= bad
if r.returncode != 0:
    sys.exit('build fails for another reason, see mvn output in ' + bd)
lines = []
for d, _, fs in sorted(os.walk(java)):
    rel = [os.path.relpath(os.path.join(d, f), java) for f in sorted(fs)]
    out = [f for f in rel if f in excluded]
    lines += [os.path.relpath(d, java) + '/*'] if out and len(out) == len(rel) else out
lines += sorted(e for e in excluded if e.startswith('stubs/'))
pom = os.path.join(root, 'pom.xml')
s = open(pom).read()
body = '\n'.join('      ' + l for l in lines)
s = re.sub(r'(<src.excludes>\n).*?(\n    </src.excludes>)', lambda m: m.group(1) + body + m.group(2), s, flags=re.S)
open(pom, 'w').write(s)
print('pom.xml: %d entries' % len(lines))
