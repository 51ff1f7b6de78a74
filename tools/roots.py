"""Roots of a screen's closure, for the next step of bringing files into the compile set.

  tools/roots.py PATH... (relative to src/main/java; after a build and a probe)

Lists the files out of the compile set that the given files reach (imports, same-package names,
names in full), each with its distance, its own round-1 errors and its failing dependencies; then
every reached file with how many reached files wait behind it. A file with errors and no failing
dependency is a root: mending it brings in what waits behind it.
"""
import os,re,sys,collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
SRC='src/main/java'
allf={}
for dp,dn,fn in os.walk(SRC):
    for f in fn:
        if f.endswith(('.java','.kt')):
            p=os.path.join(dp,f)[len(SRC)+1:]
            allf[p]=None
inset=set()
for dp,dn,fn in os.walk('app/target/src-set'):
    for f in fn: inset.add(os.path.join(dp,f)[len('app/target/src-set')+1:])
failing={p for p in allf if p not in inset}
# map class fqcn -> file
cls={}
for p in allf:
    fq=p.rsplit('.',1)[0].replace('/','.')
    cls[fq]=p
bypkg=collections.defaultdict(dict)
for fq,p in cls.items():
    pk,_,n=fq.rpartition('.'); bypkg[pk][n]=p
def deps(p):
    s=open(os.path.join(SRC,p),errors='ignore').read()
    pk=p.rsplit('/',1)[0].replace('/','.')
    out=set()
    for m in re.finditer(r'^import\s+(?:static\s+)?([\w.]+)',s,re.M):
        q=m.group(1)
        while q:
            if q in cls: out.add(cls[q]); break
            q=q.rpartition('.')[0]
    words=set(re.findall(r'\b[A-Z]\w*',s))
    for n,f in bypkg[pk].items():
        if n in words and f!=p: out.add(f)
    for m in re.finditer(r'\b((?:com|component|service|org|me)\.[\w.]+)',s):
        q=m.group(1)
        while q.count('.')>1:
            if q in cls: out.add(cls[q]); break
            q=q.rpartition('.')[0]
    return out
# error counts from round1.log
errs=collections.Counter()
for l in open('target/probe/round1.log',errors='ignore'):
    m=re.search(r'src/main/java/(\S+?\.java):\d+: error',l)
    if m: errs[m.group(1)]+=1
for l in open('target/probe/kt-round1.log',errors='ignore'):
    m=re.search(r'src/main/java/(\S+?\.kt):\d+:\d+: error',l) or re.search(r'e: file://\S*/src/main/java/(\S+?\.kt)',l)
    if m: errs[m.group(1)]+=1
roots=sys.argv[1:]
seen={};q=list(roots)
for r in roots: seen[r]=0
while q:
    p=q.pop(0)
    for d in deps(p):
        if d in failing and d not in seen:
            seen[d]=seen[p]+1; q.append(d)
print(len(seen),'failing files reachable')
for p,dist in sorted(seen.items(),key=lambda x:(x[1],x[0])):
    fd=[d for d in deps(p) if d in failing]
    print(dist,errs.get(p,0),len(fd),p)
# blockers: for each failing file in reach, how many reached files depend on it transitively
rev=collections.defaultdict(set)
for p in seen:
    for d in deps(p):
        if d in seen: rev[d].add(p)
import functools
score={}
for p in seen:
    st=[p];vis={p}
    while st:
        x=st.pop()
        for y in rev[x]:
            if y not in vis: vis.add(y); st.append(y)
    score[p]=len(vis)-1
print('#BLOCKERS')
for p in sorted(seen,key=lambda p:-score[p]):
    fd=[d for d in deps(p) if d in failing]
    print(score[p],errs.get(p,0),len(fd),p)
